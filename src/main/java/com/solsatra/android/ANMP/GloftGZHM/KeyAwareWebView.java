/*
 * Web view that catches gamepad buttons before the input method sees them and passes their down
 * and up events to the activity's own key handlers, leaving every other key to normal web view
 * handling.
 */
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
      case KeyEvent.KEYCODE_BUTTON_A:
      case KeyEvent.KEYCODE_BUTTON_B:
      case KeyEvent.KEYCODE_BUTTON_X:
      case KeyEvent.KEYCODE_BUTTON_Y:
      case KeyEvent.KEYCODE_BUTTON_L1:
      case KeyEvent.KEYCODE_BUTTON_R1:
      case KeyEvent.KEYCODE_BUTTON_START:
      case KeyEvent.KEYCODE_BUTTON_SELECT:
         if (event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.onKeyDown(event.getKeyCode(), event);
         } else if (event.getAction() == KeyEvent.ACTION_UP) {
            this.activity.onKeyUp(event.getKeyCode(), event);
         }

         // Gamepad events count as consumed even for actions other than down and up, so the page
         // never receives them.
         consumed = true;
         break;
      default:
         consumed = super.dispatchKeyEventPreIme(event);
      }

      return consumed;
   }
}
