package com.solsatra.GLSocialLib.GameAPI;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.net.HttpURLConnection;
import java.net.URL;

// Resets achievements at the games management service with a token of the games scope
class AchievementResetTask
  implements Runnable
{
  final String achievementId;
  final Context context;
  final GoogleApiClient client;

  AchievementResetTask(String achievementId, Context context, GoogleApiClient client)
  {
    this.achievementId = achievementId;
    this.context = context;
    this.client = client;
  }

  public void run()
  {
    try
    {
      String token = GoogleAuthUtil.getToken(this.context, Games.getCurrentAccountName(this.client), "oauth2:https://www.googleapis.com/auth/games");
      String path = "all".equals(this.achievementId) ? "reset" : this.achievementId + "/reset";
      HttpURLConnection connection = (HttpURLConnection) new URL(AchievementManager.sManagementUrl + path + "?access_token=" + token).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.getOutputStream().close();
      int response = connection.getResponseCode();
      connection.disconnect();
      if (response == HttpURLConnection.HTTP_OK)
      {
        GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
        return;
      }
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("resetAchievement - response code " + response);
    }
    catch (Exception e)
    {
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("resetAchievement - " + e.toString());
    }
  }
}
