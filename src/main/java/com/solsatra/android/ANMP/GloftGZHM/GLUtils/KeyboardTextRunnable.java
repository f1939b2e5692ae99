/*
 * Stores the given text as VirtualKeyboard.currentText and, if the keyboard is visible, puts it in
 * the edit field; otherwise it only logs the text.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.util.Log;

final class KeyboardTextRunnable implements Runnable {
    final String text;
    final VirtualKeyboard keyboard;

    KeyboardTextRunnable(String aText, VirtualKeyboard aKeyboard){
        text = aText;
        keyboard = aKeyboard;
    }

    @Override
    public void run() {
        VirtualKeyboard.currentText = text;

        if (VirtualKeyboard.isKeyboardVisible()) {
            keyboard.setText(text);
            // Moves the cursor to the end of the new text, so further typing appends to it.
            keyboard.setSelection(keyboard.getText().length());
        } else {
            Log.i("ACP_LOGGER", "Trying to set Keyboard text: '" + text + "' but keyboard is not visible.");
        }
    }
}
