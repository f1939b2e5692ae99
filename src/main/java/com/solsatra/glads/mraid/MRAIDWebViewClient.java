package com.solsatra.glads.mraid;

import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

// serves mraid.js and passes the ad's commands, tracking data, links and errors to its MRAIDView
class MRAIDWebViewClient extends WebViewClient
{
    final MRAIDView mraidView;

    MRAIDWebViewClient(MRAIDView mraidView)
    {
        this.mraidView = mraidView;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        if (!url.endsWith("mraid.js"))
            return null;
        return new WebResourceResponse("text/javascript", "UTF-8", new ByteArrayInputStream(mraidView.mraidJs.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url.startsWith("mraid://"))
            mraidView.handleCommand(Uri.parse(url));
        else if (url.startsWith("track:"))
            mraidView.setTrackingData(URLDecoder.decode(url.substring(6)));
        else if (url.startsWith("tel:"))
        {
            if (mraidView.supports("tel"))
                mraidView.nativeFeatureListener.mraidNativeFeatureCallTel(url);
        }
        else if (url.startsWith("sms:"))
        {
            if (mraidView.supports("sms"))
                mraidView.nativeFeatureListener.mraidNativeFeatureSendSms(url);
        }
        else
            mraidView.nativeFeatureListener.mraidNativeFeatureOpenBrowser(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        mraidView.onLoaded();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        mraidView.listener.mraidViewReceivedError(view, errorCode, description, failingUrl);
    }
}
