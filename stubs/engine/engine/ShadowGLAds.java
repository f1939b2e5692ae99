package engine;

import com.solsatra.glads.GLAds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Engine stand-in: the ads' callbacks into the engine (GLAds' natives)
@Implements(GLAds.class)
public class ShadowGLAds
{
    @Implementation
    protected static void nativeBannerChangeStateCallback(int state)
    {
        Engine.record("GLAds.nativeBannerChangeStateCallback", state);
    }

    @Implementation
    protected static void nativeCheckRewardCallback(String tag, boolean success)
    {
        Engine.record("GLAds.nativeCheckRewardCallback", tag, success);
    }

    @Implementation
    protected static void nativeFullScreenAdChangeStateCallback(int state)
    {
        Engine.record("GLAds.nativeFullScreenAdChangeStateCallback", state);
    }

    @Implementation
    protected static void nativeFullScreenAdWillDisplayCallback()
    {
        Engine.record("GLAds.nativeFullScreenAdWillDisplayCallback");
    }

    @Implementation
    protected static void nativeFullScreenAdWillHideCallback(boolean notificateListener)
    {
        Engine.record("GLAds.nativeFullScreenAdWillHideCallback", notificateListener);
    }

    @Implementation
    protected static void nativeFullScreenAdWillNotDisplayCallback(int state)
    {
        Engine.record("GLAds.nativeFullScreenAdWillNotDisplayCallback", state);
    }

    @Implementation
    protected static void nativeIngameRedirectTo(String redirectUrl)
    {
        Engine.record("GLAds.nativeIngameRedirectTo", redirectUrl);
    }

    @Implementation
    protected static void nativeNotifyAdAvailable(String placement, int state)
    {
        Engine.record("GLAds.nativeNotifyAdAvailable", placement, state);
    }

    @Implementation
    protected static void nativeTrackEvent(int location, int event, int standard, int creativeId, int campaignId, int locationId, int duration, String adType, String subCode)
    {
        Engine.record("GLAds.nativeTrackEvent", location, event, standard, creativeId, campaignId, locationId, duration, adType, subCode);
    }
}
