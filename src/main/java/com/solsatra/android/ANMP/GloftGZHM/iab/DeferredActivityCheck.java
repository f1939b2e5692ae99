/*
 * Runs at most once per activity because of the finished flag, and only request id 1 goes on to
 * launch the purchase.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class DeferredActivityCheck
  implements Runnable
{
  final GMPActivity activity;

  DeferredActivityCheck(GMPActivity paramGMPActivity)
  {
    this.activity = paramGMPActivity;
  }

  @Override
  public void run() {
    if (!this.activity.finished) {
      this.activity.finished = true;
      if (this.activity.requestId == 1)
        this.activity.launchPurchase();
    }
  }
}
