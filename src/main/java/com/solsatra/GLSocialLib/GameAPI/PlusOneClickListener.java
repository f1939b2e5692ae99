/*
 * Handles a +1 click by passing its intent to a StartPlusOneTask run on the game activity's UI
 * thread.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.content.Intent;

import com.google.android.gms.plus.i;

final class PlusOneClickListener
  implements i
{
  public void onPlusOneClick(Intent intent)
  {
    GameAPIAndroidGLSocialLib.mGameActivity.runOnUiThread(new StartPlusOneTask(this, intent));
  }
}
