package com.solsatra.glads.mraid;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsatra.glads.GLAds;

// an MRAID ad over the whole game's view; it passes its view's news on as an interstitial's
public class MRAIDInterstitial implements MRAIDViewListener
{
    final MRAIDView mraidView;
    final MRAIDInterstitialListener listener;

    public MRAIDInterstitial(Context context, String baseUrl, String data, String[] unsupportedFeatures,
            MRAIDInterstitialListener listener, MRAIDNativeFeatureListener nativeFeatureListener)
    {
        this.listener = listener;
        mraidView = new MRAIDView(context, baseUrl, data, unsupportedFeatures, this, nativeFeatureListener, true);
    }

    public MRAIDView getMraidView()
    {
        return mraidView;
    }

    public void show()
    {
        GLAds.getParentView().addView(mraidView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.mraidInterstitialShow(this);
    }

    @Override
    public void mraidViewLoaded(MRAIDView view)
    {
        listener.mraidInterstitialLoaded(this);
    }

    @Override
    public void mraidViewExpand(MRAIDView view)
    {
    }

    @Override
    public void mraidViewClose(MRAIDView view)
    {
        listener.mraidInterstitialHide(this);
    }

    @Override
    public boolean mraidViewResize(MRAIDView view, int width, int height, int offsetX, int offsetY)
    {
        return false;
    }

    @Override
    public void mraidViewReceivedError(WebView webView, int errorCode, String description, String url)
    {
        listener.mraidInterstitialReceivedError(webView, errorCode, description, url);
    }

    @Override
    public void mraidViewVisibilityChanged(int visibility)
    {
        listener.mraidInterstitialVisibilityChanged(this, visibility);
    }
}
