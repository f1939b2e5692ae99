package engine;

import com.solsatra.GLSocialLib.VK.VKAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Engine stand-in: the VK callbacks
@Implements(VKAndroidGLSocialLib.class)
public class ShadowVKAndroidGLSocialLib
{
    @Implementation
    protected static void nativeInit()
    {
        Engine.record("VKAndroidGLSocialLib.nativeInit");
    }

    @Implementation
    protected static void nativeOnVKDataLoad(String response)
    {
        Engine.record("VKAndroidGLSocialLib.nativeOnVKDataLoad", response);
    }

    @Implementation
    protected static void nativeOnVKDialogDidNotComplete()
    {
        Engine.record("VKAndroidGLSocialLib.nativeOnVKDialogDidNotComplete");
    }
}
