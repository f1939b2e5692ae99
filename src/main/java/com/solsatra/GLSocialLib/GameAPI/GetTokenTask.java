/*
 * Fetches an OAuth access token for the signed-in account into the static GameHelper.mToken, then
 * reports the outcome to the helper. The account name comes from the Plus client when that client
 * was requested, otherwise from the Games client; with neither, no token is fetched. A token leads
 * to succeedSignIn. A null token or any caught failure leads to giveUp. The consent case calls
 * neither and starts an activity instead.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.a;
import com.google.android.gms.auth.c;
import com.google.android.gms.auth.d;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

class GetTokenTask
  implements Runnable
{
  final GameHelper helper;

  GetTokenTask(GameHelper helper)
  {
    this.helper = helper;
  }

  public void run()
  {
    try
    {
      // The Plus flag is tested first, so when both CLIENT_PLUS and CLIENT_GAMES are set the Plus
      // account name is used; both branches ask for the same plus.login scope.
      if ((this.helper.mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_PLUS) != 0)
      {
        GameHelper.mToken = GoogleAuthUtil.getToken(this.helper.mAppContext, Plus.h.b(this.helper.mGoogleApiClient), "oauth2:https://www.googleapis.com/auth/plus.login");
      }
      else if ((this.helper.mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_GAMES) != 0)
      {
        GameHelper.mToken = GoogleAuthUtil.getToken(this.helper.mAppContext, Games.getCurrentAccountName(this.helper.mGoogleApiClient), "oauth2:https://www.googleapis.com/auth/plus.login");
      }
      else
      {
        GameHelper.mToken = null;
        ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: Google: No Plus Client => no access token");
      }
      if (GameHelper.mToken != null)
      {
        ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: Google: GetAccessToken: token received");
        this.helper.succeedSignIn();
      }
      else
      {
        // A null token, including the no-client case above, fails with reason 30, the same code
        // the generic catch blocks below use.
        this.helper.giveUp(new GameHelper.SignInFailureReason(30));
      }
    }
    catch (c e)
    {
      // Here the failure reason comes from the exception's own value instead of the fixed 30.
      this.helper.giveUp(new GameHelper.SignInFailureReason(e.a()));
    }
    catch (d e)
    {
      // The user has to grant access before a token can be issued
      this.helper.mActivity.startActivityForResult(e.b(), GameAPIAndroidGLSocialLib.FAILED_SIGN_IN);
    }
    catch (IOException e)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: Google: Error getting token! IOException:" + e.toString());
      this.helper.giveUp(new GameHelper.SignInFailureReason(30));
    }
    catch (a e)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: Google: Error getting token! GoogleAuthException:" + e.toString());
      this.helper.giveUp(new GameHelper.SignInFailureReason(30));
    }
    catch (Exception e)
    {
      ConsoleAndroidGLSocialLib.Log_Debug("GameHelper: Google: Error getting token:" + e.toString());
      this.helper.giveUp(new GameHelper.SignInFailureReason(30));
    }
  }
}
