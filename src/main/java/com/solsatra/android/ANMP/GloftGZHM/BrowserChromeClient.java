/*
 * Chrome client for the activity's web view that swallows page console output.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class BrowserChromeClient extends WebChromeClient
{
   final IGPFreemiumActivity activity;

   BrowserChromeClient(IGPFreemiumActivity activity) {
      this.activity = activity;
   }

   /**
    * Returning true marks every console message as handled, so none reach default logging.
    */
   public boolean onConsoleMessage(ConsoleMessage message) {
      return true;
   }
}
