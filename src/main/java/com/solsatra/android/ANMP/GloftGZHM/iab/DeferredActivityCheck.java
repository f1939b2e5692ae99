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
    if (!this.activity.initialized) {
      this.activity.initialized = true;
      if (this.activity.launchMode == 1)
        this.activity.launchBilling();
    }
  }
}
