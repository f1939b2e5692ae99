package com.solsatra.GLSocialLib.GameAPI;

final class SignOutTask
  implements Runnable
{
  public void run()
  {
    GameAPIAndroidGLSocialLib.GetGameHelper().signOut();
  }
}
