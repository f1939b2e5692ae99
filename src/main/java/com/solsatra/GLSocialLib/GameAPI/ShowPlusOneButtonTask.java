package com.solsatra.GLSocialLib.GameAPI;

final class ShowPlusOneButtonTask
  implements Runnable
{
  final String link;

  ShowPlusOneButtonTask(String link)
  {
    this.link = link;
  }

  public void run()
  {
    GameAPIAndroidGLSocialLib.insideShowPlusOneButton(this.link, 0, 0);
  }
}
