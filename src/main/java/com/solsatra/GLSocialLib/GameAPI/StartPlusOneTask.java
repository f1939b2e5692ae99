package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

final class StartPlusOneTask
  implements Runnable
{
  final PlusOneClickListener listener;
  final Intent intent;

  StartPlusOneTask(PlusOneClickListener listener, Intent intent)
  {
    this.listener = listener;
    this.intent = intent;
  }

  public void run()
  {
    GameAPIAndroidGLSocialLib.mGameActivity.startActivityForResult(this.intent, GameAPIAndroidGLSocialLib.PLUS_ONE_REQUEST_CODE);
  }
}
