package com.solsatra.android.ANMP.GloftGZHM;

class VisibilityUpdateTask implements Runnable
{
   final VisibilityPollThread poller;

   VisibilityUpdateTask(VisibilityPollThread poller) {
      this.poller = poller;
   }

   public void run() {
      if (this.poller.browser.overlayView != null) {
         if (this.poller.browser.overlayButton != null) {
            try {
               this.poller.browser.overlayButton.setVisibility(0);
            } catch (Exception e) {
               ;
            }
         }
      } else if (this.poller.browser.overlayButton != null) {
         try {
            this.poller.browser.overlayButton.setVisibility(8);
         } catch (Exception e) {
            ;
         }
      }

   }
}
