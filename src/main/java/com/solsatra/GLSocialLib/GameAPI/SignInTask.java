package com.solsatra.GLSocialLib.GameAPI;

final class SignInTask
  implements Runnable
{
  public void run()
  {
    GameAPIAndroidGLSocialLib.sLoginRequestIsCalling = true;
    GameAPIAndroidGLSocialLib.sAuthRequestIsCalling = true;
    GameAPIAndroidGLSocialLib.GetGameHelper().beginUserInitiatedSignIn();
  }
}
