/*
 * UI-thread task that shows the overlay button when the last poll found a joystick and sets it
 * GONE otherwise; a null button is skipped and setVisibility errors are ignored.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.view.View;

class VisibilityUpdateTask implements Runnable
{
   final VisibilityPollThread poller;

   VisibilityUpdateTask(VisibilityPollThread poller) {
      this.poller = poller;
   }

   public void run() {
      if (this.poller.browser.joystick != null) {
         if (this.poller.browser.overlayButton != null) {
            try {
               this.poller.browser.overlayButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
               ;
            }
         }
      } else if (this.poller.browser.overlayButton != null) {
         try {
            this.poller.browser.overlayButton.setVisibility(View.GONE);
         } catch (Exception e) {
            ;
         }
      }

   }
}
