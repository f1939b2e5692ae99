package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

final class GameAPIAndroidGLSocialLibClosure3x1
  implements Runnable
{
  final GameAPIAndroidGLSocialLibClosure3 listener;
  final Intent intent;

  GameAPIAndroidGLSocialLibClosure3x1(GameAPIAndroidGLSocialLibClosure3 listener, Intent intent)
  {
    this.listener = listener;
    this.intent = intent;
  }

  public void run()
  {
    GameAPIAndroidGLSocialLib.mGameActivity.startActivityForResult(this.intent, GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE);
  }
}
