/*
 * UI-thread step that moves the floating view by the summed primary and secondary motion deltas,
 * scaled by 10 pixels per unit, then clamps its position against the screen size stored on the
 * browser.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class MotionMoveTask implements Runnable
{
   final MotionPollThread poller;

   MotionMoveTask(MotionPollThread poller) {
      this.poller = poller;
   }

   public void run() {
      if (this.poller.browser.floatingView != null) {
         // E.g. x 100 with deltas 0.5 and 0.2 gives 100 + 10 × 0.7 = 107.
         float newX = this.poller.browser.floatingView.getX() + 10.0F * (this.poller.browser.motionDeltaX + this.poller.browser.motionDeltaXSecondary);
         float newY = this.poller.browser.floatingView.getY() + 10.0F * (this.poller.browser.motionDeltaY + this.poller.browser.motionDeltaYSecondary);
         this.poller.browser.floatingView.setX(newX);
         this.poller.browser.floatingView.setY(newY);
         // Keep at least half of the view on screen
         if (newX > (float)(this.poller.browser.screenWidth - this.poller.browser.floatingView.getWidth() / 2)) {
            this.poller.browser.floatingView.setX((float)(this.poller.browser.screenWidth - this.poller.browser.floatingView.getWidth() / 2));
         }

         if (newX < (float)(0 - this.poller.browser.floatingView.getWidth() / 2)) {
            this.poller.browser.floatingView.setX((float)(0 - this.poller.browser.floatingView.getWidth() / 2));
         }

         if (newY > (float)(this.poller.browser.screenHeight - this.poller.browser.floatingView.getHeight() / 2)) {
            this.poller.browser.floatingView.setY((float)(this.poller.browser.screenHeight - this.poller.browser.floatingView.getHeight() / 2));
         }

         if (newY < (float)(0 - this.poller.browser.floatingView.getHeight() / 2)) {
            this.poller.browser.floatingView.setY((float)(0 - this.poller.browser.floatingView.getHeight() / 2));
         }
      }

   }
}
