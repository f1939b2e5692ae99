package com.solsatra.android.ANMP.GloftGZHM.PackageUtils;

// the game engine's entry points for input
public class JNIBridge
{
    public static native void NativeKeyAction(int keyCode, boolean pressed);

    public static native void NativeOnTouch(int action, float x, float y, int pointerId);

    public static native void NativeShouldHideKeyboard(int keyboard);
}
