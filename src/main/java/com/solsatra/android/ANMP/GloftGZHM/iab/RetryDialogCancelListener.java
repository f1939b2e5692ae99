/*
 * Handles the cancel button of the retry dialog. It dismisses the dialog, makes billing setup run
 * again with the main listener, waits two seconds, refreshes ownership and then picks the outcome
 * from the two state fields.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.view.View;

class RetryDialogCancelListener
  implements View.OnClickListener
{
  final RetryDialogRunnable parent;
  final IABDialog dialog;

  RetryDialogCancelListener(RetryDialogRunnable paramRetryDialogRunnable, IABDialog paramIABDialog)
  {
    this.parent = paramRetryDialogRunnable;
    this.dialog = paramIABDialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    GMPUtils utils = GMPUtils.getInstance();
    utils.isSetup = false;
    utils.setListener(this.parent.helper.mainListener);
    try
    {
      Thread.sleep(2000L);
    }
    catch (Exception localException)
    {
    }
    InAppBilling.getInstance().refreshOwnership();

    // The order of checks matters: a retry needs currentState other than 3 and previousState 0;
    // previousState 1 gives error 2; otherwise currentState 3 or previousState 2 gives error 1;
    // any other combination does nothing.
    if ((InAppBilling.currentState != 3) && (InAppBilling.previousState == 0))
      this.parent.helper.processPurchase(InAppBilling.requestToken);
    else if (InAppBilling.previousState == 1)
      this.parent.helper.onError(2, InAppBilling.requestToken);
    else if ((InAppBilling.currentState == 3) || (InAppBilling.previousState == 2))
      this.parent.helper.onError(1, InAppBilling.requestToken);
  }
}
