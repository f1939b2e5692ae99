package engine;

import com.solsatra.android.ANMP.GloftGZHM.PushNotification.SimplifiedAndroidUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Engine stand-in: the push token handed to the engine
@Implements(SimplifiedAndroidUtils.class)
public class ShadowSimplifiedAndroidUtils
{
    @Implementation
    protected static void nativeSendRegistrationData(String registrationId)
    {
        Engine.record("SimplifiedAndroidUtils.nativeSendRegistrationData", registrationId);
    }
}
