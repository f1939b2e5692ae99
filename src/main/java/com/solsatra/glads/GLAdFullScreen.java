/*
 * Shows a full-screen HTML ad either as this Activity or as a layer added to GLAds' parent view,
 * with all state static and shared by both paths. show() starts a FullScreenShowTask; when running
 * as an activity, onCreate takes pendingHtml, sets orientation, runs setup() and loads the HTML,
 * then clears pendingHtml. setup() builds a FrameLayout root holding a WebView with a JavaScript
 * bridge named "Android", through which the page can play a video natively in a VideoView over
 * itself and claim the back key. Load, click, pause and finish events go through GLAds.trackEvent
 * and are skipped when creativeId is -1; the activity lifecycle callbacks forward to the static
 * pause and resume.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class GLAdFullScreen extends Activity {
	/**
	 * Non-null only while the bridge is playing a native video over the page.
	 */
	static VideoView videoView;

	static FrameLayout rootLayout;

	static RelativeLayout containerLayout;

	static WebView webView = null;
	static ViewGroup.LayoutParams layoutParams = null;

	static boolean webViewCreated = false;
	/**
	 * True while a native video plays; the back key and pause then act on the video instead of the
	 * page.
	 */
	static boolean hasJsInterface = false;

	static long startTime = 0;
	public static int creativeId = -1;

	public static int campaignId = -1;

	public static int locationId = -1;

	static boolean clickSent = false;

	private static int impressionEventId = 165062;
	private static int loadEventId = 165063;

	private static int clickEventId = 165064;
	private static int finishEventId = 165065;
	private static int closeEventId = 165089;

	private static int pauseEventId = 165088;

	private static int clickActionId = 165090;
	private static int placementId = 0;
	/**
	 * Set by the page through the bridge; when true, back calls the page's onBackPressed() instead
	 * of cancelling the ad.
	 */
	static boolean backHandledByPage = false;
	private static int adType;
	static long lastEventTime = 0;
	/**
	 * True between onCreate and onDestroy; setup() then uses activityRef as the context and
	 * content holder.
	 */
	static boolean launchedAsActivity = false;
	static Activity activityRef = null;
	static boolean finishRequested = false;
	/**
	 * HTML waiting for onCreate or setup(); setup() reads it to pick the background, so it must be
	 * set before setup runs.
	 */
	static String pendingHtml = null;
	static void closeFullScreenAd() {
		GLAds.getParentView().post(new FullScreenCloseTask());
	}

	static void destroyFullScreenAd() {
		GLAds.getParentView().post(new FullScreenDestroyTask());
	}

	static Bitmap fetchImage(String imgUrl) {
		return null;
	}

	/**
	 * A playing native video is stopped first; otherwise the page gets the key if it asked for it,
	 * else the ad is cancelled.
	 */
	static void handleBackKey() {
		if(!hasJsInterface) {
			if(backHandledByPage && webView != null) {
				webView.loadUrl("javascript:onBackPressed()");
				return;
			}
			GLAds.cancelFullScreenAd(false, false);
		}
		else
			JSInterface.handleBackKey();
	}

	/**
	 * An unparsable string changes nothing; otherwise the ids, ad type and start time are reset
	 * even when no load event is sent.
	 */
	static void handleTrackEvent(String params) {
		JSONObject jso = null;
		try{
			jso = new JSONObject(params);
		}catch(JSONException exc){}

		if(jso == null)
			return;

		creativeId = jso.optInt("creative_id", -1);
		campaignId = jso.optInt("campaign_id", -1);
		locationId = jso.optInt("location_id", -1);
		// Only "video" counts as a video ad; anything else, including a missing key, is reported
		// as interstitial.
		adType = jso.optString("ad","").equals("video") ? 1 : 0;
		startTime = System.currentTimeMillis();
		if(creativeId == -1)
			return;

		TrackingEvent evt = new TrackingEvent();
		evt.location = impressionEventId;
		evt.event = loadEventId;
		evt.standard = placementId;
		evt.creativeId = creativeId;
		evt.campaignId = campaignId;
		evt.locationId = locationId;
		evt.adType = adType == 1 ? "video" : "interstitial";
		evt.duration = 0;
		evt.subCode = "0";
		GLAds.trackEvent(evt);
	}

	/**
	 * Any state other than 2 counts as showing, and an exception reads as not showing.
	 */
	static boolean isInFullScreenAd() {
		try{
			return !(GLAds.fullScreenAdState == 2);
		} catch(Exception e) {
			return false;
		}
	}

	/**
	 * Acts only while GLAds.fullScreenAdState is 1; the pause is reported only if no click was
	 * sent, then any native video is suspended.
	 */
	@SuppressLint("NewApi")
	static void pause() {
		if(GLAds.fullScreenAdState == 1) {
			if(!clickSent)
				sendPauseEvent();

			if(hasJsInterface && videoView != null) {
				try{
					videoView.suspend();
				} catch(Exception exc){}
			}
			if(webView != null) {
				GLAds.getParentView().post(new FullScreenPauseTask());
			}
		}
	}

	@SuppressLint("NewApi")
	static void resume() {
		if(GLAds.fullScreenAdState == 1){
			new FullScreenResumeTask().start();
		}
	}

	static void sendClickEvent() {
		if(creativeId == -1)
			return;
		TrackingEvent evt = new TrackingEvent();
		evt.location = impressionEventId;
		evt.event = clickEventId;
		evt.standard = clickActionId;
		evt.creativeId = creativeId;
		evt.campaignId = campaignId;
		evt.locationId = locationId;
		evt.adType = adType == 1 ? "video" : "interstitial";
		evt.subCode = "0";
		evt.duration = (int)((System.currentTimeMillis() - startTime)/1000);
		GLAds.trackEvent(evt);
		clickSent = true;
	}

	static void sendFinishEvent() {
		if(creativeId == -1)
			return;

		TrackingEvent evt = new TrackingEvent();
		evt.location = impressionEventId;
		evt.event = finishEventId;
		evt.standard = placementId;
		evt.creativeId = creativeId;
		evt.campaignId = campaignId;
		evt.locationId = locationId;
		evt.adType = adType == 1 ? "video" : "interstitial";
		evt.subCode = "0";
		evt.duration = (int)((System.currentTimeMillis() - startTime)/1000);
		GLAds.trackEvent(evt);
	}

	/**
	 * Reported with the click id in the event field and the pause id in the standard field.
	 */
	static void sendPauseEvent() {
		if(creativeId == -1)
			return;

		TrackingEvent evt = new TrackingEvent();
		evt.location = impressionEventId;
		evt.event = clickEventId;
		evt.standard = pauseEventId;
		evt.creativeId = creativeId;
		evt.campaignId = campaignId;
		evt.locationId = locationId;
		evt.adType = adType == 1 ? "video" : "interstitial";
		evt.subCode = "0";
		evt.duration = (int)((System.currentTimeMillis() - startTime)/1000);
		GLAds.trackEvent(evt);
	}

	/**
	 * Creates the views only once; the context is the launched activity or else the GLAds context
	 * cast to an Activity.
	 */
	@SuppressLint("NewApi")
	static void setup() {
		if(webViewCreated)
			return;

		Activity act = null;
		if(launchedAsActivity)
			act = activityRef;
		else
			act = (Activity)Utils.getContext();

		if(GLAds.getParentView() == null)
			return;

		rootLayout = new FrameLayout(act);

		// A page with a video element gets a black backdrop; others stay transparent over the app.
		if(pendingHtml.contains("</video>"))
			rootLayout.setBackgroundColor(Color.BLACK);
		else
			rootLayout.setBackgroundColor(Color.TRANSPARENT);

		// As an activity the root becomes the whole content; otherwise it is laid over the parent
		// view at full size.
		if(launchedAsActivity)
			activityRef.setContentView(rootLayout);
		else
			GLAds.getParentView().addView(rootLayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		webView = new WebView(act);
		webView.setVisibility(View.GONE);
		webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled( true );
		webView.getSettings().setAppCacheEnabled( false );
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
		webView.setOnTouchListener(new FullScreenTouchListener());
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			webView.getSettings().setLoadWithOverviewMode(true);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		webView.setWebChromeClient(new FullScreenChromeClient());
		webView.setWebViewClient(new FullScreenWebViewClient(GLWebViewClient.modeFullscreen));
		// Exposes JSInterface to the page as the global "Android", with the root layout where
		// videos are added.
		webView.addJavascriptInterface(new JSInterface(act, rootLayout), "Android");

		Display display = ((WindowManager)act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int width = ViewGroup.LayoutParams.MATCH_PARENT; // just fill the parent

        layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.addView(webView, layoutParams);
		webViewCreated = true;
	}

	/**
	 * Ignored while a full-screen ad is in state 1 or there is no parent view; location is not
	 * used.
	 */
	static void show(String html, String location, boolean landscape) {
		if(GLAds.fullScreenAdState == 1 || GLAds.getParentView() == null) 
			return;
		
		new FullScreenShowTask(html, landscape).start();
	}
	
	@Override
	public void onBackPressed() {
		GLAdFullScreen.handleBackKey();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		launchedAsActivity = true;
		activityRef = this;

		Intent i = getIntent();
		// With no pending HTML, for example after the activity is recreated, it flags
		// finishRequested and closes at once.
		if(pendingHtml == null) {
			finishRequested = true;
			finish();
		} else {
			// A missing extra means portrait; either way the sensor may flip within that
			// orientation.
			boolean landscape = i.getBooleanExtra("landscape", false);
			if(landscape) 
				setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
			else
				setRequestedOrientation ( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
			GLAdFullScreen.setup();
			// Reset before loading so the new ad's pause can be reported.
			GLAdFullScreen.clickSent = false;
			webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), pendingHtml, "text/html", "UTF-8", null);
			// Cleared after loading so a later onCreate does not show the same HTML again.
			pendingHtml = null;
		}
	}

	/**
	 * Clears the activity reference before super so later static calls fall back to the GLAds
	 * context, then starts the finish task.
	 */
	@Override
	protected void onDestroy() {
		launchedAsActivity = false;
		activityRef = null;
		super.onDestroy();
		new FullScreenFinishTask(this).start();
	}

	@Override
	protected void onPause() {
		GLAdFullScreen.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		GLAdFullScreen.resume();
		super.onResume();
	}

	// the full screen ad's page calls this as "Android": it plays a video natively over the page and can take the back key
	static class JSInterface implements Runnable, MediaPlayer.OnCompletionListener
	{
		final Activity activity;
		final FrameLayout root;
		String videoUrl;

		JSInterface(Activity act, FrameLayout root)
		{
			activity = act;
			this.root = root;
		}

		/**
		 * Called from the page's JavaScript thread, so it stores the URL and hands view work to
		 * run() on the UI thread.
		 */
		@JavascriptInterface
		public void playVideo(String url)
		{
			videoUrl = url;
			activity.runOnUiThread(this);
		}

		// the page then gets the back key in its onBackPressed()
		@JavascriptInterface
		public void setBackHandledByPage(boolean handled)
		{
			GLAdFullScreen.backHandledByPage = handled;
		}

		@Override
		public void run()
		{
			// Removes any video already showing so only one VideoView sits over the page before
			// the new one is added.
			handleBackKey();
			GLAdFullScreen.videoView = new VideoView(activity);
			root.addView(GLAdFullScreen.videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			GLAdFullScreen.videoView.setOnCompletionListener(this);
			GLAdFullScreen.videoView.setVideoURI(Uri.parse(videoUrl));
			GLAdFullScreen.videoView.start();
			GLAdFullScreen.hasJsInterface = true;
		}

		/**
		 * The finished video is removed the same way as on the back key, revealing the page again.
		 */
		@Override
		public void onCompletion(MediaPlayer player)
		{
			handleBackKey();
		}

		// the video ends, and the page is back
		static void handleBackKey()
		{
			// Stops and detaches the video before dropping the reference; hasJsInterface is
			// cleared even if no video was showing.
			if (GLAdFullScreen.videoView != null)
			{
				GLAdFullScreen.videoView.stopPlayback();
				((ViewGroup) GLAdFullScreen.videoView.getParent()).removeView(GLAdFullScreen.videoView);
				GLAdFullScreen.videoView = null;
			}
			GLAdFullScreen.hasJsInterface = false;
		}
	}
}
