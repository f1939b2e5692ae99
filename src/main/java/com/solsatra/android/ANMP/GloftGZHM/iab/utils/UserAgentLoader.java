/*
 * Reads the platform WebView's default user agent into Device.userAgent, creating a WebView only
 * for the lookup; any failure stores a fixed fallback string instead.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab.utils;

import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

final class UserAgentLoader implements Runnable
{
	@Override
	public void run()
	{
		try	{
			Device.webView = new WebView( SUtils.getContext() );
			Device.userAgent = Device.webView.getSettings().getUserAgentString();
			Device.webView = null;
		} catch (Exception e) {
			Device.userAgent = "GL_EMU_001";
		} 
	}
}
