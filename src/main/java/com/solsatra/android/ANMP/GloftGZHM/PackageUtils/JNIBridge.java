package com.solsatra.android.ANMP.GloftGZHM.PackageUtils;

// the game engine's entry points for input
public class JNIBridge
{
    public static native void NativeKeyAction(int keyCode, boolean pressed);

    public static native void NativeOnTouch(int action, float x, float y, int pointerId);

    public static native void NativeShouldHideKeyboard(int keyboard);

    // in-game promotion: the page closed, with what it reported; the player's rewards
    public static native void NativeIGPClosed(String rewardsAvailable, String rewardsUser, String installedGames);

    public static native void NativeIGPRewardsStatus(int status, String message);

    public static native void NativeIGPAddReward(int id, String type, int amount, int isInstall, String destGameCode, String creation);

    public static native void NativeIGPRewardsMessage(String title, String content);
}
