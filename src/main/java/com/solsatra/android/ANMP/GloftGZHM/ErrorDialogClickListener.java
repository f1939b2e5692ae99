/*
 * Click listener for the load-error dialog's button; a press asks the activity, reached through
 * the task's client, to exit.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener
{
   final ErrorDialogTask task;

   ErrorDialogClickListener(ErrorDialogTask task) {
      this.task = task;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.task.client.activity.onExitRequested();
   }
}
