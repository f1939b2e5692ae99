/*
 * Waits two seconds, then asks the billing instance to request items; an interrupted sleep only
 * shortens the wait, and the request still runs.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class DelayedRefreshRunnable
  implements Runnable
{
  final InAppBilling billing;

  DelayedRefreshRunnable(InAppBilling paramInAppBilling)
  {
    this.billing = paramInAppBilling;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(2000L);
    }
    catch (Exception localException)
    {
    }

    this.billing.requestItems();
  }
}
