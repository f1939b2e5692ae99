/*
 * Runs the checks needed on resume. It re-attaches the +1 button when allowed, finishes a login
 * that was waiting on a Play Services install, and otherwise probes the Games connection for a
 * logged-in user. A pending install during a login returns early, so the probe runs only when no
 * such install was pending.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.games.Games;

class ResumeTask
  implements Runnable
{
  final GameAPIAndroidGLSocialLib socialLib;

  ResumeTask(GameAPIAndroidGLSocialLib socialLib)
  {
    this.socialLib = socialLib;
  }

  public void run()
  {
    ConsoleAndroidGLSocialLib.Log_Debug("Google: onResume");
    if (GameAPIAndroidGLSocialLib.mHelper == null) {
      ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
    }
    if ((GameAPIAndroidGLSocialLib.canViewOneButton) && (GameAPIAndroidGLSocialLib.mHelper != null) && (GameAPIAndroidGLSocialLib.mHelper.isSignedIn())) {
      // The button is attached only when it may be shown and the helper is signed in;
      // mPlusOneButton is not checked for null, so init must have created it.
      GameAPIAndroidGLSocialLib.mPlusOneButton.a(GameAPIAndroidGLSocialLib.sOneButtonLink, GameAPIAndroidGLSocialLib.sPlusOneListener);
    }
    // Returning from the Play Services install flow during a login request
    if ((GameAPIAndroidGLSocialLib.sLoginRequestIsCalling) && (GameAPIAndroidGLSocialLib.mHelper != null) && (GameAPIAndroidGLSocialLib.mHelper.mInstalling))
    {
      GameAPIAndroidGLSocialLib.mHelper.mInstalling = false;
      // A nonzero availability result ends the login with the current sign-in state instead of
      // connecting; only a zero result leads to ConnectToService below.
      if (GameAPIAndroidGLSocialLib.GetGameHelper().isGooglePlayServicesAvailable() != 0)
      {
        if (GameAPIAndroidGLSocialLib.IsLoggedIn()) {
          this.socialLib.onSignInSucceeded();
        } else {
          this.socialLib.onSignInFailed();
        }
        return;
      }
      GameAPIAndroidGLSocialLib.ConnectToService();
      return;
    }
    if (GameAPIAndroidGLSocialLib.IsLoggedIn()) {
      try
      {
        if ((GameAPIAndroidGLSocialLib.mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_GAMES) != 0)
        {
          ConsoleAndroidGLSocialLib.Log_Debug("Google: onResume - check the player step 4");
          Games.n.a(GameAPIAndroidGLSocialLib.GetGameHelper().getApiClient());
        }
        return;
      }
      catch (Exception e)
      {
        // When the Games call throws, the Games client is removed, the service is disconnected,
        // and the client is added back, so it stays in the helper's set for a later connect;
        // native code is then told the user is no longer authenticated.
        GameAPIAndroidGLSocialLib.GetGameHelper().removeClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
        GameAPIAndroidGLSocialLib.DisconnectFromService();
        GameAPIAndroidGLSocialLib.GetGameHelper().addClient(GameAPIAndroidGLSocialLib.CLIENT_GAMES);
        GameAPIAndroidGLSocialLib.nativeGameAPINotifyAuthChanges(false, "");
      }
    }
  }
}
