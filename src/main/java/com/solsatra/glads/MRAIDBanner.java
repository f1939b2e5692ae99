/*
 * Keeps a single MRAID banner ad inside the parent view that GLAds supplies, and acts as both its
 * native-feature listener and its view listener. All state lives in static fields. show() saves
 * the HTML and base URL, then posts a task to the parent view. setLayoutParams() turns the anchor
 * and offsets into layout params for whichever parent layout type is present. pause() and resume()
 * detach and reattach the view. The MRAID view's callbacks update the expanded and visible state
 * and feed trackEvent(), which reports events with a duration in seconds that leaves out time
 * spent paused or hidden.
 */
package com.solsatra.glads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.mraid.MRAIDViewListener;

public class MRAIDBanner
        implements MRAIDNativeFeatureListener,
        MRAIDViewListener
{
    /**
     * Shared banner view read by every static method. It starts null, and pause, resume,
     * isBannerVisible and the tracking callbacks all check or use it.
     */
    static MRAIDView bannerView = null;
    /**
     * Built by setLayoutParams. Its concrete class matches the parent view's layout type, and it
     * stays null if the parent is none of the three handled layout types.
     */
    static ViewGroup.LayoutParams layoutParams = null;
    /**
     * anchor selects one of six positions in setLayoutParams, from 0 (top left) to 5 (bottom
     * right); the default 3 is bottom center. Offsets are in the same units as the display size.
     */
    private static int offsetX=0, offsetY=0, anchor= 3;
    static boolean layoutReady=false; //set once the layout params have been computed

    /**
     * Together these give duration = now - trackingStartTime - pausedDuration. For example,
     * started at 10000 ms, 3000 ms paused in total and tracked at 25000 ms gives 12 seconds.
     */
    private static long trackingStartTime = 0; // used for calculating the lap time when an event is tracked
    private static long pauseStartTime=0;       //time of pause
    private static long pausedDuration=0;       //time paused

    /**
     * Creative, campaign and location ids copied from the view once its tracking data loads.
     * trackEvent sends nothing while this is null or not loaded.
     */
    static MRAIDView.TrackingData trackingData=null;

    /**
     * expanded follows the MRAID expand and close callbacks. shouldShow records whether the caller
     * still wants the banner, so resume() knows whether to restore it.
     */
    private static boolean expanded=false,shouldShow=false;
    /**
     * Last content passed to show(), kept so resume() can rebuild the banner when no view exists.
     */
    private static String lastHtml=null,lastBaseUrl=null;

    /**
     * Acts only while expanded, so a collapsed banner is not closed by this call.
     */
    public static void closeExpandedBanner()
            {
        if(expanded && bannerView !=null)
            bannerView.sendCloseCommand();
    }

    /**
     * Sends close to the view and detaches it, swallowing any exception. layoutReady is cleared so
     * the layout is computed again next time. bannerView itself keeps its reference.
     */
    public static void destroyBanner()
    {
        try
        {
            if(bannerView !=null)
            {
                bannerView.sendCloseCommand();
                GLAds.getParentView().removeView(bannerView);
            }
        }catch(Exception e){}
        layoutReady=false;

    }

    /**
     * The back key collapses the banner only when it is expanded; otherwise it does nothing.
     */
    public static void handleBackKey()
    {
        if(expanded)
        {
            bannerView.closeFromExpanded();
        }
    }

    /**
     * Clears shouldShow first so a later resume() will not re-add the banner, then hides the view
     * through a task posted to the parent view's thread.
     */
    public static void hideBanner()
    {
        shouldShow=false;
        GLAds.getParentView().post(new HideBannerTask());
    }

    /**
     * Any exception, such as a NullPointerException while bannerView is null, reports false
     * instead of propagating.
     */
    public static boolean isBannerVisible()
    {
        try
        {
            return (bannerView.getVisibility()== View.VISIBLE);
        }catch(Exception e)
        {}
        return false;
    }

    public static boolean isExpanded()
    {
        return expanded;
    }

    /**
     * Records when the pause began and detaches the view. The view object is kept so resume() can
     * reattach it.
     */
    public static void pause()
    {
        pauseStartTime = System.currentTimeMillis();
        if(bannerView!=null && GLAds.getParentView()!=null)
            GLAds.getParentView().removeView(bannerView);
    }

    /**
     * Restores the banner only if the caller still wants it and content was shown before. A
     * missing view is rebuilt from lastHtml and lastBaseUrl; a detached one is re-added. The pause
     * interval is then folded into pausedDuration.
     */
    public static void resume()
    {
        try
        {
            if(shouldShow && lastHtml!=null && lastBaseUrl!=null)
            {
                if (bannerView == null)
                {
                    show(lastHtml, lastBaseUrl);
                }else if(GLAds.getParentView().indexOfChild(bannerView)==-1)
                    GLAds.getParentView().addView(bannerView);
            }

            if (pauseStartTime != 0)
            {
                pausedDuration += (System.currentTimeMillis() - pauseStartTime);
                // Resetting the stamp to 0 keeps the same interval from being added twice, for
                // example by a later visibility change.
                pauseStartTime = 0;
            }
        }catch (Exception e){}
    }

    /**
     * Computes the banner size and position from the display and stores them in layoutParams.
     * layoutReady is set first, even if a later step throws.
     */
    static void setLayoutParams()
    {
        layoutReady=true;
        // Get Screen Dimensions
        Display display = ((WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        //Set default banner dimensions
        int adWidth = 0, adHeight = 0;
        // On a big screen the banner width is 90% of the shorter screen side, with a 728:90 aspect
        // ratio. For example, a 1200x1920 screen gives 1080 wide and 1080*90/728 = 133 high after
        // integer division. Otherwise the constant width and height are scaled by screen density.
        if(GLAds.isBigScreen())
        {
            int size = (int)(Math.min(display.getWidth(), display.getHeight()) * 0.9f);  // 90% of screen dimention
            adWidth = size;
            adHeight = size * 90/728;
        }
        else
        {
            adWidth = (int)(density * GLAdsConstants.BANNER_WIDTH);
            adHeight = (int)(density * GLAdsConstants.BANNER_HEIGHT);
        }

        //used for anchor positioning
        int layoutRuleHeight = RelativeLayout.ALIGN_PARENT_BOTTOM;
        // These defaults match bottom center. They stay in effect when anchor is outside 0 to 5,
        // and in that case left and top stay 0.
        int layoutRuleWidth = RelativeLayout.CENTER_HORIZONTAL;
        // Pixel position used only by the FrameLayout and AbsoluteLayout branches; the
        // RelativeLayout branch uses rules plus margins instead.
        int left = 0, top = 0;
        switch (anchor)
        {
            case 0: // top left
                left = offsetX;
                top = offsetY;
                layoutRuleHeight = RelativeLayout.ALIGN_PARENT_TOP;
                layoutRuleWidth = RelativeLayout.ALIGN_PARENT_LEFT;
                break;
            case 1: // top right
                // Right-aligned. For example, a display 1080 wide with an ad 728 wide and offsetX
                // 0 gives left = 352.
                left = display.getWidth() - adWidth + offsetX;
                top = offsetY;
                layoutRuleHeight = RelativeLayout.ALIGN_PARENT_TOP;
                layoutRuleWidth = RelativeLayout.ALIGN_PARENT_RIGHT;
                break;
            case 2: // top center
                // Centered horizontally. For example, (1080 - 728) / 2 + 0 = 176.
                left = (display.getWidth() - adWidth) / 2 + offsetX;
                top = offsetY;
                layoutRuleHeight = RelativeLayout.ALIGN_PARENT_TOP;
                layoutRuleWidth = RelativeLayout.CENTER_HORIZONTAL;
                break;
            case 3: // bottom center
                left = (display.getWidth() - adWidth) / 2 + offsetX;
                // The ad's bottom edge sits on the display bottom, shifted by offsetY.
                top = (display.getHeight() - adHeight) + offsetY;
                layoutRuleHeight = RelativeLayout.ALIGN_PARENT_BOTTOM;
                layoutRuleWidth = RelativeLayout.CENTER_HORIZONTAL;
                break;
            case 4: // bottom left
                left = offsetX;
                top = (display.getHeight() - adHeight) + offsetY;
                layoutRuleHeight = RelativeLayout.ALIGN_PARENT_BOTTOM;
                layoutRuleWidth = RelativeLayout.ALIGN_PARENT_LEFT;
                break;
            case 5: // bottom right
                left = (display.getWidth() - adWidth) + offsetX;
                top = (display.getHeight() - adHeight) + offsetY;
                layoutRuleHeight = RelativeLayout.ALIGN_PARENT_BOTTOM;
                layoutRuleWidth = RelativeLayout.ALIGN_PARENT_RIGHT;
                break;

        }

        if(GLAds.getParentView() instanceof RelativeLayout)
        {
            // For a RelativeLayout, positive offsets become left or top margins and negative
            // offsets become right or bottom margins. For example, offsetX -20 gives a right
            // margin of 20 and a left margin of 0.
            layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(layoutRuleWidth);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(layoutRuleHeight);
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(offsetX >= 0 ? offsetX : 0, offsetY >= 0 ? offsetY : 0,
                    offsetX < 0 ? -offsetX : 0, offsetY < 0 ? -offsetY : 0);
        }
        else if(GLAds.getParentView() instanceof FrameLayout)
        {
            // FrameLayout and AbsoluteLayout place the ad directly at the computed left and top.
            layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            ((FrameLayout.LayoutParams) layoutParams).setMargins(left, top, 0, 0);
        }
        else if(GLAds.getParentView() instanceof AbsoluteLayout)
            layoutParams = new AbsoluteLayout.LayoutParams(adWidth, adHeight, left, top);
    }

    /**
     * Stores the new position and recomputes layoutParams at once on the calling thread, then
     * posts the view update to the parent view's thread.
     */
    public static void setPositionAndAnchor(int offsetX, int offsetY, int anchor)
    {
        MRAIDBanner.offsetX = offsetX;
        MRAIDBanner.offsetY = offsetY;
        MRAIDBanner.anchor = anchor;
        setLayoutParams();
        GLAds.getParentView().post(new UpdateLayoutTask());
    }

    /**
     * Always records the content and sets shouldShow, even when nothing is shown now, so resume()
     * can show it later. A new banner is created only when bannerState is not 1 (the value
     * mraidViewLoaded sets) and a parent exists. An already attached view is detached first.
     */
    public static void show(String html, String baseUrl)
    {
        lastHtml=html;
        lastBaseUrl = baseUrl;
        shouldShow=true;
        if(GLAds.bannerState!= 1 && GLAds.getParentView() != null)
        {
            if(GLAds.getParentView().indexOfChild(bannerView)!=-1)
            {
                try {
                    GLAds.getParentView().removeView(bannerView);
                } catch (Exception e) {
                }
            }
            // A fresh listener per show. Its state is all static, so instances differ only as
            // callback targets.
            MRAIDBanner banner=new MRAIDBanner();
            GLAds.getParentView().post(new ShowMRAIDBannerTask(html,banner));
        }
    }

    // method used for tracking events
    static void trackEvent(final int location, final int event, final int standard, String subCode)
    {
        TrackingEvent tEvent=new TrackingEvent();
        // Seconds since tracking started, minus paused time, truncated by integer division.
        int eventLength=(int)((System.currentTimeMillis() - trackingStartTime - pausedDuration)/1000);
        if(trackingData!=null && trackingData.isLoaded)
        {
            tEvent.location=location;
            tEvent.event=event;
            tEvent.standard=standard;
            // Ids arrive as strings; a non-numeric id throws NumberFormatException out of this
            // method.
            tEvent.creativeId=Integer.parseInt(trackingData.mCreativeId);
            tEvent.campaignId=Integer.parseInt(trackingData.mCampainId);
            tEvent.locationId=Integer.parseInt(trackingData.mLocationId);
            tEvent.adType= "banner";
            tEvent.subCode=subCode;
            tEvent.duration=eventLength;

            GLAds.trackEvent(tEvent);
        }
    }

    /*
    * NATIVE FEATURE LISTENER CALLBACKS
    * */

    @Override
    public void mraidNativeFeatureOpenBrowser(String url)
    {
        try
        {
            // The click is tracked before the launch, so it is recorded even if no activity can
            // open the URL. Launch failures are swallowed.
            trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_CLICK, GLAdsConstants.STANDARD_AUTOCLICK, "0");
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            GLAds.getParentView().getContext().startActivity(i);
        }catch(Exception e){}
    }

    @Override
    public void mraidNativeFeaturePlayVideo(String url)
    {
        try
        {
            // Same order as the browser case, but the intent is typed as video so a video player
            // can handle it.
            trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_CLICK, GLAdsConstants.STANDARD_AUTOCLICK, "0");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse(url), "video/*");
            GLAds.getParentView().getContext().startActivity(i);
        }catch(Exception e){}
    }
    
    /**
     * The telephone, calendar, SMS and picture-storage handlers accept the request and do nothing.
     */
    @Override
    public void mraidNativeFeatureCallTel(String uri){}

    @Override
    public void mraidNativeFeatureCreateCalendarEvent(String eventJSON)
    {}

    @Override
    public void mraidNativeFeatureSendSms(String uri)
    {}

    @Override
    public void mraidNativeFeatureStorePicture(String url)
    {}

    @Override
    public void mraidNativeFeatureTrackDataLoaded()
    {
        // Resets the clock and pause counters when tracking data arrives, so the get-ad event and
        // every later duration count from this moment.
        if(bannerView != null)
        {
            trackingData=bannerView.getMRAIDTrackingData();
            pausedDuration=0;
            pauseStartTime=0;
            trackingStartTime=System.currentTimeMillis();
            trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_GET_AD, GLAdsConstants.STANDARD_AD_DISPLAY, "");
        }
    }

    /*
    * VIEW LISTENER CALLBACKS
    * */

    @Override
    public void mraidViewClose(MRAIDView view)
    {
        // Closing a collapsed banner means it was dismissed, so resume() will not restore it.
        // Closing from the expanded state only collapses it and keeps shouldShow.
        if(!expanded)
            shouldShow=false;
        expanded=false;
        trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_CLICK, GLAdsConstants.STANDARD_AUTOCLICK, "closed");

        try
        {
            // The native callback may not be linked; an UnsatisfiedLinkError is ignored.
            GLAds.nativeFullScreenAdWillHideCallback(false);
        }catch (UnsatisfiedLinkError e){}
    }

    @Override
    public void mraidViewExpand(MRAIDView view)
    {
        expanded=true;
        trackEvent(GLAdsConstants.SOURCE_GLADS, GLAdsConstants.EVENT_CLICK, GLAdsConstants.STANDARD_AUTOCLICK, "expanded");

        try
        {
            GLAds.nativeFullScreenAdWillDisplayCallback();
        }catch (UnsatisfiedLinkError e){}
    }

    @Override
    public void mraidViewLoaded(MRAIDView view)
    {
        // Loading marks the banner as shown (state 1), stops the banner timer and restarts the
        // duration clock with no paused time.
        pausedDuration=0;
        pauseStartTime=0;
        GLAds.stopBannerTimer();
        GLAds.setBannerState(1);
        trackingStartTime=System.currentTimeMillis();
    }

    @Override
    public void mraidViewReceivedError(WebView webView, int errorCode, String description, String url)
    {
    }

    /**
     * Returning false declines every resize request.
     */
    @Override
    public boolean mraidViewResize(MRAIDView view, int width, int height, int offsetX, int offsetY)
    {return false;}

    @Override
    public void mraidViewVisibilityChanged(int visibility)
    {
        // Hidden periods count like pauses. Hiding stamps pauseStartTime, and becoming visible
        // adds the elapsed time to pausedDuration. A second hide before the view is shown again
        // overwrites the stamp.
        if(visibility==View.VISIBLE)
        {
            if(pauseStartTime!=0)
            {
                pausedDuration+=(System.currentTimeMillis()-pauseStartTime);
                pauseStartTime=0;
            }
        }
        else
        {
            pauseStartTime=System.currentTimeMillis();
        }
    }
    
    /**
     * Names of MRAID features treated as unsupported.
     */
    static String UnsupportedFeatures[] = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};

}
