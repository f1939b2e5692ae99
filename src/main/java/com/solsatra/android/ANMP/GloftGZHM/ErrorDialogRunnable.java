/*
 * Shows a load-error alert for the in-game browser after hiding the WebView whose load failed. The
 * web view client's error callback hands it to runOnUiThread. Both the dialog's button and its
 * cancel action close the browser.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class ErrorDialogRunnable implements Runnable
{
   final InGameBrowserWebViewClient owner;
   final WebView view;
   
   ErrorDialogRunnable(InGameBrowserWebViewClient in_owner, WebView in_view)
   {
      owner = in_owner;
      view = in_view;
   }
   
   @Override
   public void run() 
   { 
       // INVISIBLE hides the failed page but keeps its layout space, and the view stays hidden
       // even if building the dialog fails.
       view.setVisibility(View.INVISIBLE);
       try 
       {
       	   // The button label and the message come from two string-id arrays indexed by the shared
       	   // InGameBrowser.languageIndex, so both arrays need an entry for every language index in
       	   // use.
       	   AlertDialog alert_dialog = new AlertDialog.Builder(
                       owner.browser).setPositiveButton(
                                   owner.browser.
                                       getString(
                                           owner.browser.positiveButtonTextIds[InGameBrowser.languageIndex]),
                                           		new ButtonClickListener(this)).
                                           				setOnCancelListener(
                                           				new CancelListener(this)).
                                           				setMessage(
                       owner.browser.
                       	getString(
                       		owner.browser.errorMessageTextIds[InGameBrowser.languageIndex])).create();
           // Touches outside the dialog do not dismiss it, so the user leaves through the button
           // or a cancel such as the back key.
           alert_dialog.setCanceledOnTouchOutside(false);
           alert_dialog.show();
       }
       catch (Exception e){}
   }
}
