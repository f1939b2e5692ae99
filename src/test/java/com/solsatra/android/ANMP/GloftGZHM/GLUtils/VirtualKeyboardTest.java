package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;

import engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VirtualKeyboardTest
{
    @Test
    public void engineOpensTheKeyboardAndDoneAsksItToHide()
    {
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VirtualKeyboard.isKeyboardVisible());
        Engine.clear();

        VirtualKeyboard.ShowKeyboard("Player");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VirtualKeyboard.isKeyboardVisible());
        assertEquals("Player", VirtualKeyboard.GetKeyboardText());
        VirtualKeyboard.keyboard.append("One");
        assertEquals("PlayerOne", VirtualKeyboard.GetKeyboardText());

        VirtualKeyboard.keyboard.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Engine.calls().isEmpty());
        VirtualKeyboard.keyboard.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[JNIBridge.NativeShouldHideKeyboard(0)]", Engine.calls().toString());

        VirtualKeyboard.HideKeyboard();
        VirtualKeyboard.SetKeyboardText("ignored");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VirtualKeyboard.isKeyboardVisible());
        assertEquals("ignored", VirtualKeyboard.currentText);
        assertEquals("PlayerOne", VirtualKeyboard.GetKeyboardText());
    }
}
