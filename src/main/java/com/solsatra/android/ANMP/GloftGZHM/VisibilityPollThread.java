/*
 * Thread that, every 10 seconds while running holds, looks up a joystick input device for the
 * browser and posts a UI update of the overlay button's visibility.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.view.InputDevice;

class VisibilityPollThread extends Thread
{
   final InGameBrowser browser;

   VisibilityPollThread(InGameBrowser browser) {
      this.browser = browser;
   }

   public void run() {
      while(InGameBrowser.running) {
         this.browser.joystick = InGameBrowser.findInputDevice(this.browser, InputDevice.SOURCE_JOYSTICK);
         this.browser.runOnUiThread(new VisibilityUpdateTask(this));

         try {
            Thread.sleep(10000L);
         } catch (Exception e) {
            ;
         }
      }

   }
}
