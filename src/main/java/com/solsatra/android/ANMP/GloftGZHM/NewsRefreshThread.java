/*
 * Same flow as the load thread but against the refresh URL, saving with flag true.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsRefreshThread extends Thread
{
   public void run() {
      String response = InGameBrowser.postData(InGameBrowser.newsRefreshUrl.replace("LAST_ID", InGameBrowser.getLastNewsIndex()), InGameBrowser.solveTemplate(InGameBrowser.postTemplate));

      try {
         // A null reply becomes the text null, which fails JSON parsing and is ignored.
         InGameBrowser.saveJsonData(new JSONObject("" + response), true);
      } catch (JSONException e) {
         ;
      }

   }
}
