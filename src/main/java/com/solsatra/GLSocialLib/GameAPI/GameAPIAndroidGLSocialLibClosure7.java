package com.solsatra.GLSocialLib.GameAPI;

final class GameAPIAndroidGLSocialLibClosure7
  implements Runnable
{
  public void run()
  {
    GameAPIAndroidGLSocialLib.GetGameHelper().signOut();
  }
}
