package com.solsatra.GLSocialLib.GameAPI;

// the button's size is its own: w and h are not used
final class GameAPIAndroidGLSocialLibClosure2
  implements Runnable
{
  final int x;
  final int y;
  final String link;

  GameAPIAndroidGLSocialLibClosure2(int x, int y, String link, int w, int h)
  {
    this.x = x;
    this.y = y;
    this.link = link;
  }

  public void run()
  {
    GameAPIAndroidGLSocialLib.insideShowPlusOneButton(this.link, this.x, this.y);
  }
}
