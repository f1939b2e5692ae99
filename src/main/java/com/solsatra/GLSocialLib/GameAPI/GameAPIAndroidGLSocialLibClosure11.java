package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

final class GameAPIAndroidGLSocialLibClosure11
  implements Runnable
{
  final Intent shareIntent;

  GameAPIAndroidGLSocialLibClosure11(Intent shareIntent)
  {
    this.shareIntent = shareIntent;
  }

  public void run()
  {
    GameAPIAndroidGLSocialLib.mGameActivity.startActivityForResult(this.shareIntent, GameAPIAndroidGLSocialLib.POST_ON_PAGE);
  }
}
