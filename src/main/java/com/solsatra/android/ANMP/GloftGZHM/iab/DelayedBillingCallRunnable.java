/*
 * Runs billing action 0 on the InAppBilling instance and discards any exception it throws.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class DelayedBillingCallRunnable
  implements Runnable
{
  final InAppBilling billing;

  DelayedBillingCallRunnable(InAppBilling paramInAppBilling)
  {
    this.billing = paramInAppBilling;
  }

  @Override
  public void run() {
    try {
      this.billing.runAction(0);
    }
    catch (Exception localException)
    {
    }
  }
}
