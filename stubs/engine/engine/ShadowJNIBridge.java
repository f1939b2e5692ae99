package engine;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.JNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Engine stand-in: the input entry points
@Implements(JNIBridge.class)
public class ShadowJNIBridge
{
    @Implementation
    protected static void NativeKeyAction(int keyCode, boolean pressed)
    {
        Engine.record("JNIBridge.NativeKeyAction", keyCode, pressed);
    }

    @Implementation
    protected static void NativeOnTouch(int action, float x, float y, int pointerId)
    {
        Engine.record("JNIBridge.NativeOnTouch", action, x, y, pointerId);
    }

    @Implementation
    protected static void NativeShouldHideKeyboard(int keyboard)
    {
        Engine.record("JNIBridge.NativeShouldHideKeyboard", keyboard);
    }

    @Implementation
    protected static void NativeIGPClosed(String rewardsAvailable, String rewardsUser, String installedGames)
    {
        Engine.record("JNIBridge.NativeIGPClosed", rewardsAvailable, rewardsUser, installedGames);
    }

    @Implementation
    protected static void NativeIGPRewardsStatus(int status, String message)
    {
        Engine.record("JNIBridge.NativeIGPRewardsStatus", status, message);
    }

    @Implementation
    protected static void NativeIGPAddReward(int id, String type, int amount, int isInstall, String destGameCode, String creation)
    {
        Engine.record("JNIBridge.NativeIGPAddReward", id, type, amount, isInstall, destGameCode, creation);
    }

    @Implementation
    protected static void NativeIGPRewardsMessage(String title, String content)
    {
        Engine.record("JNIBridge.NativeIGPRewardsMessage", title, content);
    }
}
