package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

import com.google.android.gms.plus.i;

final class GameAPIAndroidGLSocialLibClosure3
  implements i
{
  public void onPlusOneClick(Intent intent)
  {
    GameAPIAndroidGLSocialLib.mGameActivity.runOnUiThread(new GameAPIAndroidGLSocialLibClosure3x1(this, intent));
  }
}
