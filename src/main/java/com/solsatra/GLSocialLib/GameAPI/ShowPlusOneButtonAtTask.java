package com.solsatra.GLSocialLib.GameAPI;

// the button's size is its own: w and h are not used
final class ShowPlusOneButtonAtTask
  implements Runnable
{
  final int x;
  final int y;
  final String link;

  ShowPlusOneButtonAtTask(int x, int y, String link, int w, int h)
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
