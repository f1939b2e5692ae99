package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

// starts a Google+ share or invite for its result (POST_ON_PAGE)
final class ShareTask
  implements Runnable
{
  final Intent shareIntent;

  ShareTask(Intent shareIntent)
  {
    this.shareIntent = shareIntent;
  }

  public void run()
  {
    GameAPIAndroidGLSocialLib.mGameActivity.startActivityForResult(this.shareIntent, GameAPIAndroidGLSocialLib.POST_ON_PAGE);
  }
}
