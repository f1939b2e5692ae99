/*
 * Clears the shared access token in GameHelper.mToken through GoogleAuthUtil, as a Callable that
 * returns nothing.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.a;
import com.google.android.gms.auth.c;

import java.io.IOException;
import java.util.concurrent.Callable;

class ClearTokenTask
  implements Callable<Void>
{
  final GameHelper helper;

  ClearTokenTask(GameHelper helper)
  {
    this.helper = helper;
  }

  /**
   * Each of the three caught exception types is only logged, and null is returned, so the caller
   * never sees a failure from this call.
   */
  public Void call()
  {
    try
    {
      GoogleAuthUtil.clearToken(this.helper.mAppContext, GameHelper.mToken);
      return null;
    }
    catch (c e)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: invalidateAccessToken: exception thrown:" + e.toString());
      return null;
    }
    catch (a e)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: invalidateAccessToken: exception thrown:" + e.toString());
      return null;
    }
    catch (IOException e)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: invalidateAccessToken: exception thrown:" + e.toString());
      return null;
    }
    finally
    {
      // The finally block drops the static token even when clearToken throws, so later reads of
      // GameHelper.mToken see null whether or not the clear worked.
      GameHelper.mToken = null;
    }
  }
}
