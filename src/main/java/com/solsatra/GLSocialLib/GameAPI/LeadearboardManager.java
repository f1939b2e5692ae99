/*
 * Opens Play Games leaderboard screens and submits scores through the shared GameHelper, and
 * reports failures to native code through GameAPIAndroidGLSocialLib. Each public method first
 * checks that the helper exists and is signed in; if not, it reports a failure instead of calling
 * Games. Showing a leaderboard also needs the game activity, because the screen is started with
 * startActivityForResult under REQUEST_LEADEARBOARD. Results of a score submission arrive later in
 * SubmitScoreCallback.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.games.Games;

public class LeadearboardManager
{
  private static LeadearboardManager instance = null;
  
  private LeadearboardManager() {}
  
  /**
   * Creates the instance on the first call and returns that same instance on every later call.
   */
  public static LeadearboardManager getInstance()
  {
    if (instance == null)
    {
      instance = new LeadearboardManager();
    }
    return instance;
  }
  
  /**
   * Opening the screen reports nothing to native code here. A missing activity both reports a
   * failure and logs a major error, while not being signed in only reports a failure.
   */
  public void ShowLeadearboard(String leaderboardId)
  {
    GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
    if ((helper != null) && (helper.isSignedIn()))
    {
      Activity gameActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
      if (gameActivity != null)
      {
        gameActivity.startActivityForResult(Games.i.a(helper.getApiClient(), leaderboardId), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
        return;
      }
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
      ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
      return;
    }
    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
  }
  
  /**
   * Uses the same checks and failure paths as ShowLeadearboard, but builds the intent from the API
   * client alone, with no leaderboard id.
   */
  public void showAllLeadearboards()
  {
    GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
    if ((helper != null) && (helper.isSignedIn()))
    {
      Activity gameActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
      if (gameActivity != null)
      {
        gameActivity.startActivityForResult(Games.i.a(helper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
        return;
      }
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Leaderboards cannot be shown because there is no initialized activity!");
      ConsoleAndroidGLSocialLib.Log_Major_Error("Leaderboards cannot be shown because there is no initialized activity!");
      return;
    }
    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
  }
  
  /**
   * Submission is asynchronous, and SubmitScoreCallback reports the outcome, so this method itself
   * reports only the not-connected case.
   */
  public void submitScore(int score, String leaderboardId)
  {
    GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
    if ((helper != null) && (helper.isSignedIn()))
    {
      Games.i.a(helper.getApiClient(), leaderboardId, score).a(new SubmitScoreCallback(this));
      return;
    }
    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
  }
}
