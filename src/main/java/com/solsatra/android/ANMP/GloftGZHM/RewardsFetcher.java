/*
 * Runnable that fetches pending rewards for one game and language from the server's rewards
 * endpoint, identifying the device by several ids, and reports through a RewardsCallback. A status
 * of 0 with items yields one addReward per item, then showMessage. An empty list, a non-zero
 * status, a null response or any exception yields reportStatus instead, with -1 for the last two.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class RewardsFetcher implements Runnable
{
   final String gameCode;
   final int languageIndex;
   final RewardsCallback callback;

   RewardsFetcher(String gameCode, int languageIndex, RewardsCallback callback) {
      this.gameCode = gameCode;
      this.languageIndex = languageIndex;
      this.callback = callback;
   }

   public void run() {
      try {
         // The language code comes from LANGUAGE_CODES at languageIndex; an index outside that
         // array throws and is reported as an exception.
         String response = IGPFreemiumActivity.getHttpResponse(IGPFreemiumActivity.serverUrl + "/redir/rewards.php?action=retrieveItems&game_code=" + this.gameCode + "&game_ver=" + "1.1.1a" + "&lang=" + IGPFreemiumActivity.LANGUAGE_CODES[this.languageIndex] + "&androidid=" + Device.getAndroidId() + "&user=" + Device.getSerial() + "&hdidfv=" + Device.getHDIDFV());
         if (response != null) {
            JSONObject json = new JSONObject(response);
            int status = json.getInt("status");
            if (status == 0) {
               JSONArray items = json.getJSONArray("items");

               for(int i = 0; i < items.length(); ++i) {
                  JSONObject item = items.getJSONObject(i);
                  int id = item.getInt("id");
                  String type = item.getString("type");
                  int amount = item.getInt("amount");
                  int isInstall = item.getInt("isInstall");
                  String destGameCode = item.getString("destGameCode");
                  String creation = item.getString("creation");
                  // Items are delivered one by one before the message, so a missing field midway
                  // leaves earlier rewards already reported and ends in the exception report.
                  this.callback.addReward(id, type, amount, isInstall, destGameCode, creation);
               }

               if (items.length() != 0) {
                  JSONObject messageObject = json.getJSONObject("message");
                  String title = messageObject.getString("title");
                  String content = messageObject.getString("content");
                  this.callback.showMessage(title, content);
               } else {
                  this.callback.reportStatus(status, "No items retrieved.");
               }
            } else {
               String errorMessage = json.getString("message");
               this.callback.reportStatus(status, errorMessage);
            }
         } else {
            this.callback.reportStatus(-1, "Response is null. Check your network connection.");
         }
      } catch (Exception e) {
         this.callback.reportStatus(-1, "Exception occured: " + e.getMessage());
      }

      System.gc();
   }
}
