package com.solsatra.GLSocialLib.GameAPI;

import android.content.Context;

import com.google.android.gms.games.Games;

public class AchievementManager
{
  // the games management service, where achievements are reset
  static String sManagementUrl = "https://www.googleapis.com/games/v1management/achievements/";

  private static AchievementManager instance = null;
  
  private AchievementManager() {}
  
  public static AchievementManager getInstance()
  {
    if (instance == null)
    {
      instance = new AchievementManager();
    }
    return instance;
  }
  
  public void unlockAchievement(String achievementId)
  {
    GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
    if ((helper != null) && (helper.isSignedIn()))
    {
      Games.achievements.unlock(helper.getApiClient(), achievementId);
      GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
      return;
    }
    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
  }
  
  public void incrementAchievement(String achievementId, int numSteps)
  {
    GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
    if ((helper != null) && (helper.isSignedIn()))
    {
      Games.achievements.increment(helper.getApiClient(), achievementId, numSteps);
      GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
      return;
    }
    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
  }
  
  public void showAchievements()
  {
    GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
    if ((helper != null) && (helper.isSignedIn()))
    {
      GameAPIAndroidGLSocialLib.s_instance.getGameActivity().startActivityForResult(Games.achievements.getAchievementsIntent(helper.getApiClient()), GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
      return;
    }
    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
  }
  
  // achievementId "all" resets every achievement of the player
  public void resetAchievement(String achievementId, Context context)
  {
    GameHelper helper = GameAPIAndroidGLSocialLib.GetGameHelper();
    if ((helper != null) && (helper.isSignedIn()))
    {
      new Thread(new AchievementResetTask(achievementId, context, helper.getApiClient())).start();
      return;
    }
    GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
  }
}
