package com.solsatra.glads.mraid;

import android.webkit.WebView;

public interface MRAIDViewListener
{
    void mraidViewLoaded(MRAIDView view);

    void mraidViewExpand(MRAIDView view);

    void mraidViewClose(MRAIDView view);

    // true when the listener takes the new size
    boolean mraidViewResize(MRAIDView view, int width, int height, int offsetX, int offsetY);

    void mraidViewReceivedError(WebView webView, int errorCode, String description, String url);

    void mraidViewVisibilityChanged(int visibility);
}
