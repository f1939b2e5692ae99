/*
 * Closes the in-game browser when the error dialog is cancelled, for example with the back key,
 * reaching the browser through the same owner chain as the button listener.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
   final ErrorDialogRunnable owner;
   
   CancelListener(ErrorDialogRunnable in_owner)
   {
      owner = in_owner;
   }
   
   @Override
   public void onCancel(DialogInterface dialog)
   { 
      owner.owner.browser.closeBrowser();
   }
}
