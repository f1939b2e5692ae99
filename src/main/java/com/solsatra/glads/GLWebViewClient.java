/*
 * Handles navigation inside an ad WebView by treating custom URL prefixes from the ad HTML as
 * commands. shouldOverrideUrlLoading matches exit, reward, tracking, link, package launch, in-game
 * redirect and browser prefixes, plus store URLs, and sends each to GLAds, GLAdBanner or
 * GLAdFullScreen according to adType. Page load completion marks the ad as shown, and load errors
 * close it. adType, fixed at construction, selects the banner or the full-screen path throughout.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

class GLWebViewClient extends WebViewClient
{
	/**
	 * Values for adType; with modeNone, closeAd and the per-type click and track calls do nothing.
	 */
	public static int modeNone = 0;
	public static int modeBanner = 1;
	public static int modeFullscreen = 2;
	int adType = modeNone;
	GLWebViewClient(int aAdType) 
	{
		adType = aAdType;
	}
	
	/**
	 * A banner is hidden whether or not rewarded is set; only full-screen ads pass rewarded on.
	 */
	private void closeAd(boolean rewarded)
	{
		if (adType == modeBanner) {
			GLAds.hideBanner();
		} else if (adType == modeFullscreen) {
			GLAds.cancelFullScreenAd(rewarded, false);
		}
	}
	
	final void openUrl(String url) {	
		try {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			GLAds.getParentView().getContext().startActivity(intent);		
		}  catch(Exception e) {
		}
	}
	
	/**
	 * Makes one GET without following redirects and returns the Location header, or null if there
	 * is none or any exception occurs; the connection is always disconnected.
	 */
	final String resolveRedirect (String url) {
		HttpURLConnection conn = null;
		String newUrl;
		try {
			URL originalUrl = new URL(url);
			conn = (HttpURLConnection) originalUrl
					.openConnection();
			conn.setAllowUserInteraction(false);
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("GET");
			conn.connect();
			newUrl = conn.getHeaderField("Location");
		} catch (MalformedURLException e) {
			newUrl = null;
		} catch (Exception e) {
			newUrl = null;
		}  finally {
			if (conn != null)
			conn.disconnect();			
		}
		System.gc();
		return newUrl;
	}
	
	/**
	 * getLaunchIntentForPackage returns null for a package with no launcher activity, and the
	 * resulting exception is swallowed, so nothing opens.
	 */
	public void launchPackage(String packageName){		
		try
		{
		 final PackageManager manager = GLAds.getParentView().getContext().getPackageManager();       
		 Intent i = manager.getLaunchIntentForPackage(packageName); 
		 i.addCategory(Intent.CATEGORY_LAUNCHER);  
		 GLAds.getParentView().getContext().startActivity(i);		
		}
		catch(Exception ex){}
	}
	
	/**
	 * Prefixes are tested in order, so exit:checkreward: must come before exit:, which it also
	 * starts with. A true return keeps the WebView from loading the URL; false lets it load
	 * normally.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		
		if (url.startsWith("exit:checkreward:")) {
			
			if (adType == modeFullscreen) {
				GLAdFullScreen.sendFinishEvent();
			}
			
			String theCheckedUrl = url.replace("exit:checkreward:", "");
			// E.g. exit:checkreward:abc:delivered:1 splits into abc, delivered, 1 and checks the
			// reward as true; exit:checkreward:abc checks it as true too. A two-part value checks
			// nothing but still closes the ad as rewarded.
			String rep[] = theCheckedUrl.split("[:]"); 
			if (rep.length == 1) {
				GLAds.checkProfileForReward(rep[0], true);
			}
			
			if (rep.length == 3) {
				if (rep[1].equals("delivered")) {
					if (rep[2].equals("1"))
						GLAds.checkProfileForReward(rep[0], true);
					else 
						GLAds.checkProfileForReward(rep[0], false);
				}
			}
			view.stopLoading();			
			closeAd(true);
			GLAdFullScreen.creativeId = -1;
			return true;
		}	


		else if (url.startsWith("exit:")) {

			if (adType == modeFullscreen) {
				GLAdFullScreen.sendFinishEvent();
			}
			view.stopLoading();			
			closeAd(false);
			GLAdFullScreen.creativeId = -1;
			return true;
		}
		else if (url.startsWith("unavailable:")) {

			if (adType == modeFullscreen) {
				GLAdFullScreen.sendFinishEvent();
			}
			view.stopLoading();			
			closeAd(false);			
			return true;
		}
		
		else if (url.startsWith("track:")) {
			// The rest of the URL is percent-decoded before it is passed to the tracking handler.
			String source = URLDecoder.decode (url.replace("track:", ""));
			if (adType == modeBanner) {				
				GLAdBanner.handleTrackEvent(source);
			}
			if (adType == modeFullscreen) {
				GLAdFullScreen.handleTrackEvent(source);
			}

			return true;
		}
		
		else if (url.startsWith("link:")) {			
			openUrl(url.replace("link:", ""));
			if (adType == modeBanner) {				
				GLAdBanner.sendClickEvent();
			}
			if (adType == modeFullscreen) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.handleBackKey();
			}
			return true;			
		}
		
		else if (url.startsWith("play:")) {
			// Drops any query, e.g. play:com.x.y?ref=1 launches com.x.y.
			String packageName = url.replace("play:", "").split("[?]")[0];
			launchPackage(packageName);
			
			if (adType == modeBanner) {				
				GLAdBanner.sendClickEvent();
			}
			if (adType == modeFullscreen) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.handleBackKey();
			}
			return true;			
		}
		
		else if (url.startsWith("goto:")) {
			final String target = url.replace("goto:", "");
			GLAds.ingameRedirectTo(target);
			
			if (adType == modeBanner) {				
				GLAdBanner.sendClickEvent();
			}
			if (adType == modeFullscreen) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.handleBackKey();
			}
			
			GLAdFullScreen.creativeId = -1;
			return true;	
		}
		else if (url.startsWith("browser:"))
		{	
			final String locUrl = url.replace("browser:", "");	
			Utils.openInGameBrowserWithUrl(locUrl);				
			return true;
		}
		
		else if (url.startsWith("market://") || url.startsWith("amzn://")
				|| url.contains("www.amazon.com") || url.contains("play.google.com"))  {			
			// Store links are handed to the system unchanged through an ACTION_VIEW intent.
			openUrl(url);
			
			if (adType == modeBanner) {				
				GLAdBanner.sendClickEvent();
			}
			if (adType == modeFullscreen) {
				GLAdFullScreen.sendClickEvent();
				GLAdFullScreen.handleBackKey();
			}
			return true;
		}		 
		
		// ad redirect links without "ctg=PLAY" are handled on a separate thread
		else if (url.contains("ingameads.vendor.example/redir/?from") && !url.contains("ctg=PLAY")) {
			// The redirect task is given this client and the URL, and runs off the WebView's
			// thread.
			Thread t = new Thread(new RedirectTask(this, url));
			t.start();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Any finished load makes the view visible, stops the matching timeout timer and sets the ad
	 * state to 1.
	 */
	@Override
	public void onPageFinished(WebView view, String url)
	{
		view.setVisibility(View.VISIBLE);	
		if (adType == modeBanner) {
			GLAds.stopBannerTimer();
			GLAds.setBannerState(1);
		}
		if (adType == modeFullscreen) {
			GLAds.stopFullscreenAdTimer();
			GLAds.setFullScreenAdState(1, false);
		}
			
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{	

	}
	
	/**
	 * A failed load closes the ad without a reward.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		
		closeAd(false);
    }
	
	 /**
	  * Every SSL error cancels the load instead of proceeding.
	  */
	 @Override
	 public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		 handler.cancel();
     }
}
