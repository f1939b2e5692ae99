/*
 * Runnable for the UI thread that hides the activity's page-loading indicator and puts up a
 * cancelable progress dialog with the given message in the activity's progressDialog field.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.app.ProgressDialog;

class ProgressDialogShower implements Runnable
{
   final IGPFreemiumActivity activity;
   final String message;

   ProgressDialogShower(IGPFreemiumActivity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   public void run() {
      try {
         this.activity.hidePageLoading();
         this.activity.progressDialog = ProgressDialog.show(this.activity, null, this.message);
         this.activity.progressDialog.setCancelable(true);
      } catch (Exception e) {
         ;
      }

   }
}
