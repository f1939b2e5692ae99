package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// The text box the engine opens for native text input, kept above the soft keyboard
public class VirtualKeyboard extends EditText
{
    static Activity activity;
    static View contentView;
    static EditText textBox;
    static VirtualKeyboard keyboard;
    static int textboxTopPosition;
    static int screenWidthWhenOpenKeyboard;
    static String currentText = "";

    public VirtualKeyboard(Activity aActivity, ViewGroup root)
    {
        super(aActivity);
        activity = aActivity;
        contentView = root;
        textBox = this;
        keyboard = this;
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener(new EditorActionListener(this));
        setVisibility(View.GONE);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    static boolean isKeyboardVisible()
    {
        return keyboard != null && keyboard.getVisibility() == View.VISIBLE;
    }

    // called by the engine
    public static void ShowKeyboard(String text)
    {
        activity.runOnUiThread(() -> {
            keyboard.setVisibility(View.VISIBLE);
            new KeyboardTextRunnable(text, keyboard).run();
            keyboard.requestFocus();
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(keyboard, 0);
        });
    }

    public static void SetKeyboardText(String text)
    {
        activity.runOnUiThread(new KeyboardTextRunnable(text, keyboard));
    }

    public static String GetKeyboardText()
    {
        return keyboard == null ? currentText : keyboard.getText().toString();
    }

    public static void HideKeyboard()
    {
        activity.runOnUiThread(() -> {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
            keyboard.setVisibility(View.GONE);
        });
    }
}
