/*
 * Shows a full-screen WebView on VK's OAuth authorize page, built with the app id from
 * VKAndroidGLSocialLib, the friends, wall, photos and offline scopes and response_type=token. Page
 * navigation is handed to a VKLoginWebViewClient that is given this activity. The WebView is
 * created once per activity instance: a configuration change reloads the layout and reattaches the
 * same view, and its history is saved and restored with the instance state.
 */
package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftGZHM.R;

public class VKLoginActivity extends Activity {
	protected FrameLayout container;
	protected WebView webView; 
	/**
	 * VK Login Webview and its components initialization
	 */
	protected void initUI() {
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: initUI()");
		// R.layout.main must already be set; without an fl_main container nothing is shown.
		container = (FrameLayout) this.findViewById(R.id.fl_main);
		if (container != null) {
			// The existing view is reused when initUI runs again after a configuration change, so
			// the page is not loaded a second time.
			if (webView == null) {
				ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: initUI() -> create webView");
				webView = new WebView(this);
				webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				webView.setVisibility(View.VISIBLE);
				webView.getSettings().setSavePassword(false);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.setScrollbarFadingEnabled(true);
				webView.getSettings().setLoadsImagesAutomatically(true);
				webView.setWebViewClient(new VKLoginWebViewClient(this));
				webView.loadUrl("https://api.vk.com/oauth/authorize?client_id=" + VKAndroidGLSocialLib.appId + "&scope=friends,wall,photos,offline&redirect_uri=https://oauth.vk.com/blank.html&display=touch&response_type=token");
			}
			container.addView(webView);
		}  		  	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onConfigurationChanged(Configuration newConfig)");
		if (webView != null) {
			// The view must leave the old container first, because a view can have only one parent
			// and addView in initUI would otherwise throw IllegalStateException.
			container.removeView(webView);
		}    
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.main);
		initUI();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onCreate(Bundle savedInstanceState)");
		initUI();	    
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {    
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onRestoreInstanceState(Bundle savedInstanceState)");
		super.onRestoreInstanceState(savedInstanceState);
		if (webView != null) {
			// webView already exists here because onCreate runs first and builds it.
			webView.restoreState(savedInstanceState);
		}	
	}

	@Override
	protected void onSaveInstanceState(Bundle toSaveInstanceState) {
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onSaveInstanceState(Bundle toSaveInstanceState)");
		super.onSaveInstanceState(toSaveInstanceState);
		if (webView != null) {
			webView.saveState(toSaveInstanceState);    
		}	
	}
}
