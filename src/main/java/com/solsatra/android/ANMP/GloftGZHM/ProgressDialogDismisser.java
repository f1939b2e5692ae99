/*
 * UI-thread task that dismisses the activity's progress dialog if present, clears the field and
 * requests garbage collection, ignoring any exception.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class ProgressDialogDismisser implements Runnable
{
   final IGPFreemiumActivity activity;

   ProgressDialogDismisser(IGPFreemiumActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
         }

         this.activity.progressDialog = null;
         System.gc();
      } catch (Exception e) {
         ;
      }

   }
}
