package com.solsatra.glads.mraid;

public interface MRAIDNativeFeatureListener
{
    void mraidNativeFeatureCallTel(String url);

    void mraidNativeFeatureCreateCalendarEvent(String eventJSON);

    void mraidNativeFeaturePlayVideo(String url);

    void mraidNativeFeatureOpenBrowser(String url);

    void mraidNativeFeatureStorePicture(String url);

    void mraidNativeFeatureSendSms(String url);

    // the ad has told its tracking data (MRAIDView.getMRAIDTrackingData)
    void mraidNativeFeatureTrackDataLoaded();
}
