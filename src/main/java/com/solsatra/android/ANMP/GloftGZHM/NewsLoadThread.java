/*
 * Thread that posts the filled template to the news load URL, with LAST_ID set to the last stored
 * news index, and saves the JSON reply with flag false.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsLoadThread extends Thread
{
   public void run() {
      String lastIndex = InGameBrowser.getLastNewsIndex();
      String response = InGameBrowser.postData(InGameBrowser.newsLoadUrl.replace("LAST_ID", lastIndex), InGameBrowser.solveTemplate(InGameBrowser.postTemplate));

      try {
         InGameBrowser.saveJsonData(new JSONObject("" + response), false);
      } catch (JSONException e) {
         ;
      }

   }
}
