package com.solsatra.GLSocialLib.GameAPI;

final class GameAPIAndroidGLSocialLibClosure8
  implements Runnable
{
  public void run()
  {
    GameAPIAndroidGLSocialLib.sLoginRequestIsCalling = true;
    GameAPIAndroidGLSocialLib.sAuthRequestIsCalling = true;
    GameAPIAndroidGLSocialLib.GetGameHelper().beginUserInitiatedSignIn();
  }
}
