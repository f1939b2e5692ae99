/*
 * Layout listener that infers soft-keyboard visibility from how much of the view the window still
 * shows, records it on the browser, and hides the floating view while the keyboard is up.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
   final InGameBrowser browser;
   final View view;

   KeyboardLayoutListener(InGameBrowser browser, View view) {
      this.browser = browser;
      this.view = view;
   }

   public void onGlobalLayout() {
      Rect visibleFrame = new Rect();
      this.view.getWindowVisibleDisplayFrame(visibleFrame);
      // A visible area of 80% or less of the view height means the soft keyboard is shown
      double visibleRatio = (double)(visibleFrame.bottom - visibleFrame.top) / (double)this.view.getHeight();
      boolean mostlyVisible;
      if (visibleRatio > 0.8D) {
         mostlyVisible = true;
      } else {
         mostlyVisible = false;
      }

      if (!mostlyVisible) {
         this.browser.keyboardVisible = true;
         this.browser.floatingView.setVisibility(View.INVISIBLE);
      } else {
         this.browser.keyboardVisible = false;
         this.browser.floatingView.setVisibility(View.VISIBLE);
      }

   }
}
