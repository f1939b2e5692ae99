/*
 * Drives a single MRAID interstitial ad and serves as both its interstitial listener and its
 * native-feature listener. State is static. show() posts a task to the parent view unless an ad is
 * already in state 1. The loaded callback shows the interstitial and starts the clock. The hide
 * and close paths clear isShowing and reset the state. trackEvent() reports interstitial events
 * only after tracking data has loaded, with a duration in seconds that leaves out paused or hidden
 * time.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.solsatra.glads.mraid.MRAIDInterstitial;
import com.solsatra.glads.mraid.MRAIDInterstitialListener;
import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView;

public class MRAIDFullScreen implements MRAIDInterstitialListener, MRAIDNativeFeatureListener {
    /**
     * mraidInterstitialLoaded calls show() on this static field rather than on its argument, so
     * the field must be set before loading finishes.
     */
    static MRAIDInterstitial interstitial = null;
    static MRAIDFullScreen instance = null;
    /**
     * True from the interstitial's show callback until its hide callback or closeFullScreenAd.
     */
    static boolean isShowing = false;
    private static long startTime = 0; // used for calculating the lap time when an event is tracked
    private static long pauseStartTime = 0; //time of pause
    private static long pausedDuration = 0; //time paused
    private static String logTag = "GLAds-MRAIDFullscreen";

    /**
     * Ids used by trackEvent, which stays silent until this has loaded.
     */
    private static MRAIDView.TrackingData trackingData = null; // used for storing tracking data

    static String UnsupportedFeatures[] = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};

    /**
     * Tracks an auto-close only when a view exists, then detaches the view and drops the
     * references. The duration is computed before destroyFullScreenAd clears the interstitial.
     */
    public static void closeFullScreenAd() {
        if (interstitial != null && interstitial.getMraidView() != null) {
            trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_CLICK, GLAdsConstants.STANDARD_AUTOCLOSE, "0");
            GLAds.getParentView().removeView(interstitial.getMraidView());
        }
        isShowing = false;
        destroyFullScreenAd();
    }

    /**
     * Only drops the static references; it neither detaches a view nor changes the GLAds state.
     */
    public static void destroyFullScreenAd() {
        interstitial = null;
        instance = null;
    }

    /**
     * Asks the view to close from its expanded state, and only when a view exists.
     */
    public static void handleBackKey() {
        if (interstitial != null && interstitial.getMraidView() != null)
            interstitial.getMraidView().closeFromExpanded();
    }

    public static boolean isInFullScreenAd() {
        return isShowing;
    }

    /**
     * Only records the time; unlike the banner, the view stays attached.
     */
    public static void pause() {
        pauseStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the pause length once and clears the stamp. For example, paused at 10000 ms and resumed
     * at 14000 ms adds 4000 ms.
     */
    public static void resume() {
        if (pauseStartTime != 0) {
            pausedDuration += (System.currentTimeMillis() - pauseStartTime);
            pauseStartTime = 0;
        }
    }

    public static void show(final String html, final String location, boolean isClickable) {
        // Nothing is posted while an ad is in state 1 or when there is no parent view. Only html
        // is passed on to the task.
        if (GLAds.fullScreenAdState != 1 && GLAds.getParentView() != null) {
            GLAds.getParentView().post(new ShowFullScreenTask(html));
        }
    }

    // method used for tracking events
    private static void trackEvent(int location, int event, int standard, String subCode) {
        TrackingEvent tEvent = new TrackingEvent();
        // Whole seconds of unpaused time since the clock was last restarted.
        int eventLength = (int) ((System.currentTimeMillis() - startTime - pausedDuration) / 1000);

        if (trackingData != null && trackingData.isLoaded) {
            tEvent.location = location;
            tEvent.event = event;
            tEvent.standard = standard;
            // A non-numeric id throws NumberFormatException to the caller.
            tEvent.creativeId = Integer.parseInt(trackingData.mCreativeId);
            tEvent.campaignId = Integer.parseInt(trackingData.mCampainId);
            tEvent.locationId = Integer.parseInt(trackingData.mLocationId);
            tEvent.adType = "interstitial";
            tEvent.subCode = subCode;
            tEvent.duration = eventLength;

            GLAds.trackEvent(tEvent);
        }
    }

    //MRAIDInterstitialListener
    @Override
    public void mraidInterstitialHide(MRAIDInterstitial interstitial) {
        // Hiding resets the shared ad state to 2, which VASTFullScreen.isInFullScreenAd treats as
        // no ad.
        isShowing = false;
        GLAds.cancelFullScreenAd();
        GLAds.setFullScreenAdState(2, false);
    }

    @Override
    public void mraidInterstitialLoaded(MRAIDInterstitial interstitial) {
        // Shows the ad as soon as loading completes, then restarts the clock and sets state 1,
        // which blocks further show() calls.
        MRAIDFullScreen.interstitial.show();
        startTime = System.currentTimeMillis();
        pausedDuration = 0;
        pauseStartTime = 0;
        GLAds.stopFullscreenAdTimer();
        GLAds.setFullScreenAdState(1, false);
    }

    @Override
    public void mraidInterstitialReceivedError(WebView webView, int errorCode, String description, String url) {
        // A load failure resets the state to 2 and tells native code the ad will not display. The
        // native call is skipped if the method is not linked.
        GLAds.setFullScreenAdState(2, false);

        try {
            GLAds.nativeFullScreenAdWillNotDisplayCallback(1);
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public void mraidInterstitialShow(MRAIDInterstitial interstitial) {
        isShowing = true;
    }

    @Override
    public void mraidInterstitialVisibilityChanged(MRAIDInterstitial interstitial,
                                                   int visibility) {
        // Hidden time counts as paused, using the same bookkeeping as pause() and resume().
        if (visibility == View.VISIBLE) {
            if (pauseStartTime != 0) {
                pausedDuration += (System.currentTimeMillis() - pauseStartTime);
                pauseStartTime = 0;
            }
        } else {
            pauseStartTime = System.currentTimeMillis();
        }
    }

    /*
     * NATIVE FEATURE LISTENER CALLBACKS
     * */

    @Override
    public void mraidNativeFeatureOpenBrowser(String url) {
        // The click is tracked before the browser launches. Any failure, including no activity to
        // handle the URL, is ignored.
        try {
            trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_CLICK, GLAdsConstants.STANDARD_AUTOCLICK, "0");
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            GLAds.getParentView().getContext().startActivity(i);
        } catch (Exception e) {
        }
    }

    @Override
    public void mraidNativeFeaturePlayVideo(String url) {
        try {
            trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_CLICK, GLAdsConstants.STANDARD_AUTOCLICK, "0");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), "video/*");
            GLAds.getParentView().getContext().startActivity(i);
        } catch (Exception e) {
        }
    }

    @Override
    public void mraidNativeFeatureTrackDataLoaded() {
        // Tracking data arriving resets the clock, so the get-ad event and later durations count
        // from here.
        if (interstitial != null && interstitial.getMraidView() != null) {
            trackingData = interstitial.getMraidView().getMRAIDTrackingData();
            pausedDuration = 0;
            pauseStartTime = 0;
            startTime = System.currentTimeMillis();
            trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_GET_AD, GLAdsConstants.STANDARD_AD_DISPLAY, "");
        }
    }

    /**
     * Unsupported features are accepted and ignored.
     */
    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {}

    @Override
    public void mraidNativeFeatureCallTel(String url) {}

    @Override
    public void mraidNativeFeatureSendSms(String url) {}

    @Override
    public void mraidNativeFeatureStorePicture(String url) {}
}
