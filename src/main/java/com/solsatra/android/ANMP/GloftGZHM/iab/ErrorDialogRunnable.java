/*
 * Shows a single-button error dialog on the plugin's activity with fixed title, message and button
 * resources; its OK listener reports the message held here.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class ErrorDialogRunnable
  implements Runnable
{
  final GMPHelper helper;
  final String message;

  ErrorDialogRunnable(GMPHelper paramGMPHelper, String paramString)
  {
    this.helper = paramGMPHelper;
    this.message = paramString;
  }

  @Override
  public void run() {
    IABDialog dialog = IABDialog.createDialog(InAppBillingPlugin.getActivityContext(), IABDialog.TYPE_SINGLE, 2131296617);
    dialog.setMessage(2131296567);
    dialog.setButton(1, 2131296562, new ErrorDialogOkListener(this, dialog));
    dialog.show();
  }
}
