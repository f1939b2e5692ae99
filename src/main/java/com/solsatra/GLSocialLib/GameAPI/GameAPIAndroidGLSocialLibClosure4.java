package com.solsatra.GLSocialLib.GameAPI;

final class GameAPIAndroidGLSocialLibClosure4
  implements Runnable
{
  public void run()
  {
    GameAPIAndroidGLSocialLib.canViewOneButton = false;
    GameAPIAndroidGLSocialLib.sFrameLayout.removeView(GameAPIAndroidGLSocialLib.mPlusOneButton);
  }
}
