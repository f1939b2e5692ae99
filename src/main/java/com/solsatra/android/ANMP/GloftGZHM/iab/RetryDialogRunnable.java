/*
 * Shows a two-button retry dialog on the plugin's activity with the given title and message
 * resources. Button slot 0 gets the OK listener and slot 2 the cancel listener; both read the
 * helper and the message back from this runnable.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class RetryDialogRunnable
  implements Runnable
{
  final GMPHelper helper;
  final int titleRes;
  final int messageRes;
  /**
   * Text sent by the OK listener in its report; the dialog itself shows messageRes, not this
   * string.
   */
  final String message;

  RetryDialogRunnable(GMPHelper paramGMPHelper, int paramInt1, int paramInt2, String paramString)
  {
    this.helper = paramGMPHelper;
    this.titleRes = paramInt1;
    this.messageRes = paramInt2;
    this.message = paramString;
  }

  @Override
  public void run() {
    IABDialog dialog = IABDialog.createDialog(InAppBillingPlugin.getActivityContext(), IABDialog.TYPE_DOUBLE, this.titleRes);
    dialog.setMessage(this.messageRes);
    dialog.setButton(0, 2131296561, new RetryDialogOkListener(this, dialog));
    dialog.setButton(2, 2131296563, new RetryDialogCancelListener(this, dialog));
    dialog.show();
  }
}
