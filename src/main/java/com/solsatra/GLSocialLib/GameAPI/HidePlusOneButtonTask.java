package com.solsatra.GLSocialLib.GameAPI;

final class HidePlusOneButtonTask
  implements Runnable
{
  public void run()
  {
    GameAPIAndroidGLSocialLib.canViewOneButton = false;
    GameAPIAndroidGLSocialLib.sFrameLayout.removeView(GameAPIAndroidGLSocialLib.mPlusOneButton);
  }
}
