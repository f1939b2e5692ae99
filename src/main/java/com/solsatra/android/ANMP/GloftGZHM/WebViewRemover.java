/*
 * UI-thread task that detaches the web view from the root layout, destroys it and clears the
 * field; an exception at any step skips the rest, so the field is cleared only on success.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class WebViewRemover implements Runnable
{
   final IGPFreemiumActivity activity;

   WebViewRemover(IGPFreemiumActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         this.activity.rootLayout.removeView(this.activity.browserView);
         this.activity.browserView.destroy();
         this.activity.browserView.destroyDrawingCache();
         this.activity.browserView = null;
      } catch (Exception e) {
         ;
      }
   }
}
