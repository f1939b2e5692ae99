/*
 * Closes the in-game browser when the error dialog's button is pressed, reaching the browser
 * through the dialog runnable and its web view client; which button was pressed is ignored.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.DialogInterface;

class ButtonClickListener implements DialogInterface.OnClickListener
{
   final ErrorDialogRunnable owner;
   
   ButtonClickListener(ErrorDialogRunnable in_owner)
   {
       owner = in_owner;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) 
   { 
       owner.owner.browser.closeBrowser();
   }
}
