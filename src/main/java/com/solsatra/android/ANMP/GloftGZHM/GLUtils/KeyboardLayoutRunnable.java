/*
 * Runs on the UI thread after a layout change and, while the virtual keyboard is shown, pins the
 * text box just above the soft keyboard. It then saves the box's top position and the visible
 * width to the "VirtualKeyboard" shared preferences.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.content.SharedPreferences;
import android.graphics.Rect;

class KeyboardLayoutRunnable implements Runnable {

    final KeyboardLayoutListener listener;

    KeyboardLayoutRunnable(KeyboardLayoutListener aListener){
        listener = aListener;
    }

    @Override
    public void run() {
        if (VirtualKeyboard.isKeyboardVisible()) {
            Rect r = new Rect();
            VirtualKeyboard.contentView.getWindowVisibleDisplayFrame(r);
            int screenHeight = VirtualKeyboard.contentView.getRootView().getHeight();
            // The keyboard height is the root view height minus the visible frame height; for
            // example, a root of 1920 with a visible frame from 0 to 1100 gives 820.
            int keypadHeight = screenHeight - (r.bottom - r.top);
            // Only a gap above 150 pixels counts as an open keyboard; smaller gaps leave the box
            // where it is.
            if (keypadHeight > 150) {
                int textBoxHeight = VirtualKeyboard.textBox.getHeight();
                VirtualKeyboard.textBox.setHeight(textBoxHeight);
                VirtualKeyboard.textBox.setTranslationX(0.0F);
                // Sets the top edge to the frame bottom minus the box height, so the box's bottom
                // meets the top of the keyboard.
                VirtualKeyboard.textBox.setTranslationY(r.bottom - textBoxHeight);
                VirtualKeyboard.textBox.invalidate();

                VirtualKeyboard.textboxTopPosition = r.bottom - textBoxHeight;
                VirtualKeyboard.screenWidthWhenOpenKeyboard = r.right;
                SharedPreferences.Editor editor = VirtualKeyboard.activity
                        .getSharedPreferences("VirtualKeyboard", 0).edit();
                editor.putInt("m_TextboxTopPosition", VirtualKeyboard.textboxTopPosition);
                editor.putInt("m_ScreenWidthWhenOpenKeyboard", VirtualKeyboard.screenWidthWhenOpenKeyboard);
                // commit() writes synchronously, on the UI thread.
                editor.commit();
            }
        }
    }
}
