package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class KeyAwareWebView extends WebView
{
   final IGPFreemiumActivity activity;

   public KeyAwareWebView(IGPFreemiumActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   public boolean dispatchKeyEventPreIme(KeyEvent event) {
      boolean consumed;
      // Gamepad buttons are forwarded to the activity instead of the page
      switch(event.getKeyCode()) {
      case 96:
      case 97:
      case 99:
      case 100:
      case 102:
      case 103:
      case 108:
      case 109:
         if (event.getAction() == 0) {
            this.activity.onKeyDown(event.getKeyCode(), event);
         } else if (event.getAction() == 1) {
            this.activity.onKeyUp(event.getKeyCode(), event);
         }

         consumed = true;
         break;
      default:
         consumed = super.dispatchKeyEventPreIme(event);
      }

      return consumed;
   }
}
