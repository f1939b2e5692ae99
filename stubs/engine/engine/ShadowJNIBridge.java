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
}
