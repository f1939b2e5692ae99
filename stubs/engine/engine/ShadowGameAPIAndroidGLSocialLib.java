package engine;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

// Engine stand-in: the Google Play games and Google+ callbacks
@Implements(GameAPIAndroidGLSocialLib.class)
public class ShadowGameAPIAndroidGLSocialLib
{
    @Implementation
    protected static void nativeInit()
    {
        Engine.record("GameAPIAndroidGLSocialLib.nativeInit");
    }

    @Implementation
    protected static void nativeGameAPIComplete()
    {
        Engine.record("GameAPIAndroidGLSocialLib.nativeGameAPIComplete");
    }

    @Implementation
    protected static void nativeGameAPIDidNotComplete(String error)
    {
        Engine.record("GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete", error);
    }

    @Implementation
    protected static void nativeGameAPICompleteWithData(String rawStr, boolean notified, byte[] rawData)
    {
        Engine.record("GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData", rawStr, notified, Arrays.toString(rawData));
    }

    @Implementation
    protected static void nativeGameAPIDidPlusOneButton()
    {
        Engine.record("GameAPIAndroidGLSocialLib.nativeGameAPIDidPlusOneButton");
    }

    @Implementation
    protected static void nativeGameAPINotifyAuthChanges(boolean isAuthentication, String error)
    {
        Engine.record("GameAPIAndroidGLSocialLib.nativeGameAPINotifyAuthChanges", isAuthentication, error);
    }

    @Implementation
    protected static void nativeGameAPISetCanceled()
    {
        Engine.record("GameAPIAndroidGLSocialLib.nativeGameAPISetCanceled");
    }
}
