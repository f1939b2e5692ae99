/*
 * Listens for editor actions from the VirtualKeyboard's text field, and tells native code to hide
 * the keyboard when the user presses Done or Next on the soft keyboard.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.JNIBridge;

class EditorActionListener implements TextView.OnEditorActionListener{

    final VirtualKeyboard keyboard;

    EditorActionListener(VirtualKeyboard aKeyboard){
        keyboard = aKeyboard;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE)
                || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            JNIBridge.NativeShouldHideKeyboard(0);
            // Returning true consumes the action, so the IME's default handling does not run; any
            // other action returns false and keeps the default behaviour.
            return true;
        }
        return false;
    }


}
