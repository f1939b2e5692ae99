/*
 * Runnable for the UI thread that swaps the browser's page-loading indicator for a cancelable
 * progress dialog showing the given message, storing it in the browser's progressDialog field.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.app.ProgressDialog;

class BrowserProgressDialogShower implements Runnable
{
   final InGameBrowser browser;
   final String message;

   BrowserProgressDialogShower(InGameBrowser browser, String message) {
      this.browser = browser;
      this.message = message;
   }

   public void run() {
      try {
         this.browser.hidePageLoading();
         this.browser.progressDialog = ProgressDialog.show(this.browser, null, this.message);
         this.browser.progressDialog.setCancelable(true);
      } catch (Exception e) {
         ;
      }

   }
}
