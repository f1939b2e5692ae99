/*
 * Reads the default WebView user-agent string into Device.userAgent by creating a temporary
 * WebView and then dropping the reference to it. On any failure, the fixed value GL_EMU_001 is
 * used instead.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.webkit.WebView;

final class UiThreadTask implements Runnable {
    @Override
    public void run() {
        try {
            Device.webView = new WebView(SUtils.getContext());
            Device.userAgent = Device.webView.getSettings().getUserAgentString();
            Device.webView = null;
        } catch (Exception e) {
            Device.userAgent = "GL_EMU_001";
        }
    }
}
