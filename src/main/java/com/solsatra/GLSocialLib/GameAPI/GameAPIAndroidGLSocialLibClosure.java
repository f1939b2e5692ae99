package com.solsatra.GLSocialLib.GameAPI;

final class GameAPIAndroidGLSocialLibClosure
  implements Runnable
{
  final String link;

  GameAPIAndroidGLSocialLibClosure(String link)
  {
    this.link = link;
  }

  public void run()
  {
    GameAPIAndroidGLSocialLib.insideShowPlusOneButton(this.link, 0, 0);
  }
}
