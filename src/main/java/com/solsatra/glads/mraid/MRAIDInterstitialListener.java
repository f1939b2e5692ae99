package com.solsatra.glads.mraid;

import android.webkit.WebView;

public interface MRAIDInterstitialListener
{
    void mraidInterstitialLoaded(MRAIDInterstitial interstitial);

    void mraidInterstitialShow(MRAIDInterstitial interstitial);

    void mraidInterstitialHide(MRAIDInterstitial interstitial);

    void mraidInterstitialReceivedError(WebView webView, int errorCode, String description, String url);

    void mraidInterstitialVisibilityChanged(MRAIDInterstitial interstitial, int visibility);
}
