/*
 * Cancel listener for the load-error dialog: dismissing it asks the activity to exit, just like
 * its button.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.DialogInterface;

class ErrorDialogCancelListener implements DialogInterface.OnCancelListener
{
   final ErrorDialogTask task;

   ErrorDialogCancelListener(ErrorDialogTask task) {
      this.task = task;
   }

   public void onCancel(DialogInterface dialog) {
      this.task.client.activity.onExitRequested();
   }
}
