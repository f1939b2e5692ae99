/*
 * On every global layout change of the observed view tree, posts a KeyboardLayoutRunnable to the
 * VirtualKeyboard activity's UI thread. Any exception thrown here, such as one from a null
 * activity, is swallowed.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final VirtualKeyboard keyboard;

    KeyboardLayoutListener(VirtualKeyboard aKeyboard){
        keyboard = aKeyboard;
    }

    @Override
    public void onGlobalLayout() {
        try {
            VirtualKeyboard.activity.runOnUiThread(new KeyboardLayoutRunnable(this));
        } catch (Exception e) {}
    }


}
