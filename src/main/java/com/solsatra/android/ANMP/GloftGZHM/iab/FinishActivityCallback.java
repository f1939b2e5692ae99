/*
 * Passes a result bundle to the helper's consume listener, then finishes the activity, so the
 * listener runs before the activity closes.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class FinishActivityCallback extends ResultCallback
{
  final GMPActivity activity;

  FinishActivityCallback(GMPActivity paramGMPActivity)
  {
    this.activity = paramGMPActivity;
  }

  @Override
  public void onResult(Bundle paramBundle)
  {
    GMPHelper.getInstance().consumeListener.onResult(paramBundle);
    this.activity.finish();
  }
}
