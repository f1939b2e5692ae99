/*
 * Runs the billing action selected by the code given at construction and swallows any exception,
 * so a failed action does not escape the runnable.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class IntBillingCallRunnable
  implements Runnable
{
  final InAppBilling billing;
  final int code;

  IntBillingCallRunnable(InAppBilling paramInAppBilling, int paramInt)
  {
    this.billing = paramInAppBilling;
    this.code = paramInt;
  }

  @Override
  public void run() {
    try {
      this.billing.runAction(this.code);
    }
    catch (Exception localException)
    {
    }
  }
}
