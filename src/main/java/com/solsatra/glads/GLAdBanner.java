/*
 * Runs a single banner ad as a static WebView attached to the parent view supplied by GLAds, with
 * all state static so there is only one banner per process. setup() creates the WebView once,
 * hidden, and computes its size and layout params before adding it. show, hide, destroy, pause,
 * resume and repositioning post tasks to the parent view's message queue. setPositionAndAnchor
 * recomputes the layout params first, so the posted layout task has them ready. handleTrackEvent
 * and sendClickEvent turn the page's JSON and touches into TrackingEvent records sent through
 * GLAds.trackEvent, sharing the ids, start time and clickSent flag.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
class GLAdBanner {
	/**
	 * Pixel offsets from the anchored position; setLayoutParams adds them to the computed origin,
	 * or turns them into margins in a RelativeLayout parent.
	 */
	private static int offsetX = 0;
	private static int offsetY = 0;
	/**
	 * Selects a case in setLayoutParams; the default 3 places the banner bottom-centred, and
	 * values outside 0 to 5 keep the bottom-centre alignment rules with a zero origin.
	 */
	private static int anchor = 3;
	/**
	 * Phone banner size in dp, scaled to pixels by dip() when GLAds.isBigScreen() is false.
	 */
	private static int defaultWidthDp = 320;
	private static int defaultHeightDp = 50;
	
	
	/**
	 * Pixel size of the banner; 0 means not yet computed, and the getters and setLayoutParams
	 * compute it lazily.
	 */
	private static int bannerWidth = 0;
	private static int bannerHeight = 0;

	static WebView webView = null;
	static ViewGroup.LayoutParams layoutParams = null;

	/**
	 * Set once setup() has added the WebView; it makes setup idempotent and gates pause and
	 * resume.
	 */
	static boolean webViewCreated = false;

	/**
	 * Milliseconds at the latest load event; hide and click events report whole seconds since
	 * this.
	 */
	static long startTime = 0;
	public static int creativeId = -1;
	public static int campaignId = -1;
	public static int locationId = -1;

	/**
	 * True after a click on the current creative, so handleTrackEvent skips the hide event for it.
	 */
	static boolean clickSent = false;

	/**
	 * Event ids copied into TrackingEvent fields; the impression id goes in the location field of
	 * every event here.
	 */
	static int impressionEventId = 165062;
	private static int loadEventId = 165063;
	static int clickEventId = 165064;
	private static int hideEventId = 165065;

	static int resumeEventId = 165089;
	private static int pauseEventId = 165088;

	private static int clickActionId = 165090;

	private static int placementId = 0;

	public static void destroyBanner() {
		GLAds.getParentView().post(new BannerDestroyTask());
	}

	/**
	 * Truncates rather than rounds, e.g. 50 dp at density 1.5 gives 75 and 50 at 1.33 gives 66.
	 */
	private static int dip(int pixels, float density) {
		return (int)(pixels*density);
	}

	public static int getBannerHeight() {
		if(bannerHeight == 0)
			setBannerSize();
		return bannerHeight;
	}

	public static int getBannerWidth() {
		if(bannerWidth == 0)
			setBannerSize();
		return bannerWidth;
	}

	/**
	 * Called with the page's JSON for a newly loaded creative; an unparsable string returns
	 * without any change or event.
	 */
	public static void handleTrackEvent(String params) {
		TrackingEvent evt = new TrackingEvent();
		JSONObject jso = null;
		try{
			jso = new JSONObject(params);
		}catch(JSONException exc){}

		if(jso == null)
			return;

		// Before replacing the ids, reports the previous creative as hidden with its display time,
		// unless it was clicked; the initial creativeId of -1 skips this on the first load.
		if(!clickSent && creativeId > -1) {
			evt.location = impressionEventId;
			evt.event = hideEventId;
			evt.standard = placementId;
			evt.creativeId = creativeId;
			evt.campaignId = campaignId;
			evt.locationId = locationId;
			evt.adType = "banner";
			evt.subCode = "0";
			evt.duration = (int)((System.currentTimeMillis() - startTime)/1000);
			clickSent = false;
			GLAds.trackEvent(evt);
		}

		// Missing keys become -1, which disables the hide report on the next load.
		creativeId = jso.optInt("creative_id", -1);
		campaignId = jso.optInt("campaign_id", -1);
		locationId = jso.optInt("location_id", -1);

		startTime = System.currentTimeMillis();
		clickSent = false;

		// Reuses the same event object, overwriting every field set above before the load report.
		evt.location = impressionEventId;
		evt.event = loadEventId;
		evt.standard = placementId;
		evt.creativeId = creativeId;
		evt.campaignId = campaignId;
		evt.locationId = locationId;
		evt.adType = "banner";
		evt.subCode = "";
		evt.duration = 0;
		GLAds.trackEvent(evt);		
	}

	public static void hideBanner() {
		GLAds.getParentView().post(new BannerHideTask());
	}

	/**
	 * Returns false before setup, since the null WebView throws inside the try.
	 */
	public static boolean isBannerVisible() {
		boolean result = false;
		try {
			result = (webView.getVisibility() == View.VISIBLE);
		} catch(Exception e) {}
		return result;
	}

	/**
	 * Calls made before setup() are dropped rather than queued.
	 */
	public static void pause() {
		if(webViewCreated) {
			GLAds.getParentView().post(new BannerPauseTask());
		}
	}

	public static void resume() {
		if(webViewCreated) {
			GLAds.getParentView().post(new BannerResumeTask());
		}
	}

	/**
	 * Sends the click without checking creativeId, then sets clickSent so the next load skips the
	 * hide event.
	 */
	public static void sendClickEvent() {
		TrackingEvent evt = new TrackingEvent();
		evt.location = impressionEventId;
		evt.event = clickEventId;
		evt.standard = clickActionId;
		evt.creativeId = creativeId;
		evt.campaignId = campaignId;
		evt.locationId = locationId;
		evt.adType = "banner";
		evt.subCode = "0";
		evt.duration = (int)((System.currentTimeMillis() - startTime)/1000);
		GLAds.trackEvent(evt);
		clickSent = true;
	}

	/**
	 * Big screens get 90% of the shorter side in a 728:90 ratio, e.g. 1080x1920 gives width 972
	 * and height 972*90/728 = 120; otherwise 320x50 dp, e.g. 640x100 at density 2.0.
	 */
	private static void setBannerSize() {
		Display display = ((WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		int displayHeight = display.getHeight();
		int displayWidth = display.getWidth();
        
        // fixed display size for this device model
        if((Build.MANUFACTURER + " " + Build.MODEL).equals("HUAWEI MediaPad 10 FHD")) {
    		displayWidth = 1225;
    		displayHeight = 720;
        }
        
		float density = displayMetrics.density;

        if(GLAds.isBigScreen()) {
        	bannerWidth = (int)(0.9f * Math.min(displayWidth, displayHeight));
        	bannerHeight = bannerWidth * 90 / 728;
        } else {
        	bannerWidth = GLAdBanner.dip(defaultWidthDp, density);
        	bannerHeight = GLAdBanner.dip(defaultHeightDp, density);
        }
	}

	/**
	 * Builds params for the parent's layout type: RelativeLayout uses alignment rules plus
	 * margins, while FrameLayout and AbsoluteLayout use the absolute origin computed per anchor.
	 */
	private static void setLayoutParams() {
		ViewGroup.LayoutParams params = null;
		Display display = ((WindowManager)Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int outerX = 0;
		int outerY = 0;
		
		if((bannerWidth == 0) || (bannerHeight == 0))
			setBannerSize();


		int xAlign = RelativeLayout.CENTER_HORIZONTAL;
		int yAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
		
		// Cases 1, 2, 3 and 5 subtract the banner size from the display size, e.g. case 3 on
		// 1080x1920 with a 640x100 banner and zero offsets gives origin (220, 1820).
		switch (GLAdBanner.anchor) {
		case 0:
			outerX = GLAdBanner.offsetX;
			outerY = GLAdBanner.offsetY;
			xAlign = RelativeLayout.ALIGN_PARENT_TOP;
			yAlign = RelativeLayout.ALIGN_PARENT_LEFT;
			break;
		case 1:
			int varRight = display.getWidth() - GLAdBanner.bannerWidth;
			outerX = GLAdBanner.offsetX+varRight;
			outerY = GLAdBanner.offsetY;			
			xAlign = RelativeLayout.ALIGN_PARENT_TOP;
			yAlign = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;
		case 2:
			int varCenter = (display.getWidth() - GLAdBanner.bannerWidth)/2;
			outerX = GLAdBanner.offsetX+varCenter;
			outerY = GLAdBanner.offsetY;			
			xAlign = RelativeLayout.ALIGN_PARENT_TOP;
			yAlign = RelativeLayout.CENTER_HORIZONTAL;
			break;
		case 3:
			outerX = (display.getWidth() - GLAdBanner.bannerWidth)/2+ GLAdBanner.offsetX;
			outerY = (display.getHeight() - GLAdBanner.bannerHeight+ GLAdBanner.offsetY);
			xAlign = RelativeLayout.CENTER_HORIZONTAL;
			yAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		case 4:
			outerX = GLAdBanner.offsetX;
			outerY = (display.getHeight() - GLAdBanner.bannerHeight+ GLAdBanner.offsetY);
			xAlign = RelativeLayout.ALIGN_PARENT_LEFT;
			yAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		case 5:
			outerX = (display.getWidth() - GLAdBanner.bannerWidth+ GLAdBanner.offsetX);
			outerY = (display.getHeight() - GLAdBanner.bannerHeight+ GLAdBanner.offsetY);
			xAlign = RelativeLayout.ALIGN_PARENT_RIGHT;
			yAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		}

		// The parent type is checked here, so the origin computed above is unused for a
		// RelativeLayout parent.
		ViewGroup parentLayout = GLAds.getParentView();

		// A positive offset becomes a left or top margin and a negative one a right or bottom
		// margin, e.g. offsetX -10 gives a right margin of 10.
		if(parentLayout instanceof RelativeLayout) {
			params = new RelativeLayout.LayoutParams(GLAdBanner.bannerWidth, GLAdBanner.bannerHeight);
			((RelativeLayout.LayoutParams) params).addRule(xAlign);
			((RelativeLayout.LayoutParams) params).addRule(yAlign);
			((RelativeLayout.LayoutParams) params).setMargins(GLAdBanner.offsetX >= 0 ? GLAdBanner.offsetX : 0, 
					GLAdBanner.offsetY >= 0 ? GLAdBanner.offsetY : 0, 
					GLAdBanner.offsetX < 0 ? -GLAdBanner.offsetX : 0, 
					GLAdBanner.offsetY < 0 ? -GLAdBanner.offsetY : 0);
		} else if(parentLayout instanceof FrameLayout) {
			params = new FrameLayout.LayoutParams(GLAdBanner.bannerWidth, GLAdBanner.bannerHeight);
			((FrameLayout.LayoutParams) params).setMargins(outerX, outerY, 0, 0);
		} else if(parentLayout instanceof AbsoluteLayout) {
			params = new AbsoluteLayout.LayoutParams(GLAdBanner.bannerWidth, GLAdBanner.bannerHeight, outerX, outerY);
		}

		// other parent types keep the previous layout params
		if(params != null)
			GLAdBanner.layoutParams = params;
	}

	/**
	 * Layout params are computed on the calling thread, then the posted task applies them on the
	 * parent view's queue.
	 */
	public static void setPositionAndAnchor(int x, int y, int anchor) {
		offsetX = x;
		offsetY = y;
		GLAdBanner.anchor = anchor;
		GLAdBanner.setLayoutParams();
		GLAds.getParentView().post(new BannerLayoutTask());
	}

	@SuppressLint("NewApi")
	static void setup() {

		// Returns without creating anything if already created or if GLAds has no parent view yet;
		// a later call can retry.
		if(webViewCreated)
			return;
		if(GLAds.getParentView() == null)
			return;
		webView = new WebView(Utils.getContext());
        webView.setVisibility(View.GONE);
        // Nearly transparent white, with an alpha of 1 out of 255.
        webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setAppCacheEnabled( false );
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(false);
        // From Lollipop on, http content inside an https page is blocked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setOnTouchListener(new BannerTouchListener());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        	webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		webView.setWebViewClient(new GLWebViewClient(GLWebViewClient.modeBanner));

		// Params must exist before addView, which is why they are computed here rather than in a
		// posted task.
		GLAdBanner.setLayoutParams();
		GLAds.getParentView().addView(webView, layoutParams);
		webViewCreated = true;
	}

	/**
	 * Ignored while GLAds.bannerState is 1 or there is no parent view; location is not used.
	 */
	public static void show(String html, String location) {
		if(GLAds.bannerState == 1 || GLAds.getParentView() == null)
			return;
		
		GLAds.getParentView().post(new BannerShowTask(html));
	}
}
