/*
 * Polling thread that, every 30 ms while InGameBrowser.running holds, posts a MotionMoveTask when
 * any motion delta reaches 0.3 in magnitude.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class MotionPollThread extends Thread
{
   final InGameBrowser browser;

   MotionPollThread(InGameBrowser browser) {
      this.browser = browser;
   }

   public void run() {
      while(InGameBrowser.running) {
         // Only move the floating view when some input exceeds the dead zone
         if (Math.abs(this.browser.motionDeltaX) >= 0.3 || Math.abs(this.browser.motionDeltaY) >= 0.3 || Math.abs(this.browser.motionDeltaXSecondary) >= 0.3 || Math.abs(this.browser.motionDeltaYSecondary) >= 0.3) {
            this.browser.runOnUiThread(new MotionMoveTask(this));
         }

         try {
            // The sleep sets the move rate; an interrupt is ignored and polling goes on while
            // running holds.
            Thread.sleep(30L);
         } catch (Exception e) {
            ;
         }
      }

   }
}
