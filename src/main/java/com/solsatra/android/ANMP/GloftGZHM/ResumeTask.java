/*
 * UI-thread task run once the keyguard clears: it resumes the load timer only if the activity is
 * marked paused, then resumes the web view and its timers and calls the page's onResume() script.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class ResumeTask implements Runnable
{
   final KeyguardWaiter waiter;

   ResumeTask(KeyguardWaiter waiter) {
      this.waiter = waiter;
   }

   public void run() {
      if (this.waiter.activity.paused && this.waiter.activity.loadTimer != null) {
         try {
            this.waiter.activity.loadTimer.resume();
         } catch (Exception e) {
            ;
         }
      }

      if (this.waiter.activity.browserView != null) {
         this.waiter.activity.browserView.onResume();
         this.waiter.activity.browserView.resumeTimers();
         this.waiter.activity.browserView.loadUrl("javascript:onResume()");
      }

   }
}
