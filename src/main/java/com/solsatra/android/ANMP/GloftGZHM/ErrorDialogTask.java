/*
 * Runnable that hides the failed web view and shows a localized error dialog that outside touches
 * cannot dismiss; its button and cancel both lead to the activity exiting.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

class ErrorDialogTask implements Runnable
{
   final BrowserWebViewClient client;
   final WebView view;

   ErrorDialogTask(BrowserWebViewClient client, WebView view) {
      this.client = client;
      this.view = view;
   }

   public void run() {
      this.view.setVisibility(View.INVISIBLE);

      try {
         // The button label and message are string resource ids picked from per-language arrays by
         // the activity's languageIndex; any failure leaves only the hidden view.
         AlertDialog dialog = (new android.app.AlertDialog.Builder(this.client.activity)).setPositiveButton(this.client.activity.getString(this.client.activity.errorButtonLabels[this.client.activity.languageIndex]), new ErrorDialogClickListener(this)).setOnCancelListener(new ErrorDialogCancelListener(this)).setMessage(this.client.activity.getString(this.client.activity.errorMessages[this.client.activity.languageIndex])).create();
         dialog.setCanceledOnTouchOutside(false);
         dialog.show();
      } catch (Exception e) {
         ;
      }

   }
}
