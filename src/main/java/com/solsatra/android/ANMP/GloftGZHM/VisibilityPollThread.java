package com.solsatra.android.ANMP.GloftGZHM;

class VisibilityPollThread extends Thread
{
   final InGameBrowser browser;

   VisibilityPollThread(InGameBrowser browser) {
      this.browser = browser;
   }

   public void run() {
      while(InGameBrowser.running) {
         this.browser.overlayView = InGameBrowser.findViewForId(this.browser, 16777232);
         this.browser.runOnUiThread(new VisibilityUpdateTask(this));

         try {
            Thread.sleep(10000L);
         } catch (Exception e) {
            ;
         }
      }

   }
}
