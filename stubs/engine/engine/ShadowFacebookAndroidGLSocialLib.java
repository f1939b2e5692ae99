package engine;

import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Engine stand-in: the Facebook lib's callbacks into the engine
@Implements(FacebookAndroidGLSocialLib.class)
public class ShadowFacebookAndroidGLSocialLib
{
    @Implementation
    protected static void nativeOnFBFailWithError(String errorString)
    {
        Engine.record("FacebookAndroidGLSocialLib.nativeOnFBFailWithError", errorString);
    }

    @Implementation
    protected static void nativeOnFBDataLoad(String responseString)
    {
        Engine.record("FacebookAndroidGLSocialLib.nativeOnFBDataLoad", responseString);
    }

    @Implementation
    protected static void nativeOnFBDialogDidComplete()
    {
        Engine.record("FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete");
    }

    @Implementation
    protected static void nativeOnFBDialogDidNotComplete()
    {
        Engine.record("FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete");
    }

    @Implementation
    protected static void nativeOnFBDialogSetCancel()
    {
        Engine.record("FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel");
    }
}
