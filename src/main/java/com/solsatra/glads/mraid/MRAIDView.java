package com.solsatra.glads.mraid;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.Arrays;

import org.json.JSONObject;

// an MRAID ad: a web view whose script gets the mraid object (served as "mraid.js"); the ad's calls
// come back as mraid://command?params, and its tracking data as track:{"creative_id",...} like a GLAds page
public class MRAIDView extends RelativeLayout
{
    public static class TrackingData
    {
        public boolean isLoaded;
        public String mCreativeId;
        public String mCampainId;
        public String mLocationId;
    }

    static final String MRAID_JS = "(function(){var l={},s='loading',v=false,r={},p='PLACEMENT',u=UNSUPPORTED;"
            + "function c(x){location.href='mraid://'+x}function q(k,x){return k+'='+encodeURIComponent(x)}"
            + "window.mraid={getVersion:function(){return '2.0'},getState:function(){return s},"
            + "getPlacementType:function(){return p},isViewable:function(){return v},"
            + "supports:function(f){return u.indexOf(f)<0},useCustomClose:function(){},"
            + "addEventListener:function(e,f){(l[e]=l[e]||[]).push(f)},"
            + "removeEventListener:function(e,f){l[e]=(l[e]||[]).filter(function(g){return g!==f})},"
            + "setResizeProperties:function(o){r=o},getResizeProperties:function(){return r},"
            + "open:function(x){c('open?'+q('url',x))},close:function(){c('close')},expand:function(){c('expand')},"
            + "resize:function(){c('resize?'+q('width',r.width)+'&'+q('height',r.height)+'&'+q('offsetX',r.offsetX||0)+'&'+q('offsetY',r.offsetY||0))},"
            + "playVideo:function(x){c('playVideo?'+q('url',x))},storePicture:function(x){c('storePicture?'+q('url',x))},"
            + "createCalendarEvent:function(o){c('createCalendarEvent?'+q('eventJSON',JSON.stringify(o)))},"
            + "fire:function(e,a){(l[e]||[]).slice().forEach(function(f){f.apply(null,a)})},"
            + "setState:function(x){s=x;mraid.fire('stateChange',[x])},"
            + "setViewable:function(x){v=x;mraid.fire('viewableChange',[x])}};})();";

    final WebView webView;
    final String mraidJs;
    final String[] unsupportedFeatures;
    final MRAIDViewListener listener;
    final MRAIDNativeFeatureListener nativeFeatureListener;
    final boolean isInterstitial;
    final TrackingData trackingData = new TrackingData();
    String state = "loading";
    ViewGroup.LayoutParams defaultLayoutParams;

    public MRAIDView(Context context, String baseUrl, String data, String[] unsupportedFeatures,
            MRAIDViewListener listener, MRAIDNativeFeatureListener nativeFeatureListener)
    {
        this(context, baseUrl, data, unsupportedFeatures, listener, nativeFeatureListener, false);
    }

    MRAIDView(Context context, String baseUrl, String data, String[] unsupportedFeatures,
            MRAIDViewListener listener, MRAIDNativeFeatureListener nativeFeatureListener, boolean isInterstitial)
    {
        super(context);
        this.unsupportedFeatures = unsupportedFeatures;
        this.listener = listener;
        this.nativeFeatureListener = nativeFeatureListener;
        this.isInterstitial = isInterstitial;
        StringBuilder features = new StringBuilder("[");
        for (String feature : unsupportedFeatures)
            features.append(features.length() > 1 ? ",'" : "'").append(feature).append('\'');
        mraidJs = MRAID_JS.replace("PLACEMENT", isInterstitial ? "interstitial" : "inline").replace("UNSUPPORTED", features.append(']'));
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new MRAIDWebViewClient(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
    }

    public TrackingData getMRAIDTrackingData()
    {
        return trackingData;
    }

    // the ad's close: an expanded banner goes back to its place, an interstitial or a banner is hidden
    public void sendCloseCommand()
    {
        if (isInterstitial || state.equals("expanded"))
            closeFromExpanded();
        else if (state.equals("default"))
            hide();
    }

    public void closeFromExpanded()
    {
        if (isInterstitial)
        {
            hide();
            return;
        }
        if (!state.equals("expanded"))
            return;
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
        parent.addView(this, defaultLayoutParams);
        setState("default");
        listener.mraidViewClose(this);
    }

    void hide()
    {
        if (state.equals("hidden"))
            return;
        setVisibility(GONE);
        setState("hidden");
        listener.mraidViewClose(this);
    }

    // a banner takes the whole parent view
    void expand()
    {
        if (isInterstitial || !state.equals("default"))
            return;
        ViewGroup parent = (ViewGroup) getParent();
        defaultLayoutParams = getLayoutParams();
        parent.removeView(this);
        parent.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setState("expanded");
        listener.mraidViewExpand(this);
    }

    void onLoaded()
    {
        if (!state.equals("loading"))
            return;
        setState("default");
        webView.loadUrl("javascript:mraid.fire('ready',[])");
        listener.mraidViewLoaded(this);
    }

    void setState(String state)
    {
        this.state = state;
        webView.loadUrl("javascript:mraid.setState('" + state + "')");
    }

    boolean supports(String feature)
    {
        return !Arrays.asList(unsupportedFeatures).contains(feature);
    }

    // a command of the ad's script, mraid://command?params
    void handleCommand(Uri command)
    {
        String name = command.getHost();
        if (name.equals("close"))
            sendCloseCommand();
        else if (name.equals("expand"))
            expand();
        else if (name.equals("open"))
            nativeFeatureListener.mraidNativeFeatureOpenBrowser(command.getQueryParameter("url"));
        else if (name.equals("playVideo"))
            nativeFeatureListener.mraidNativeFeaturePlayVideo(command.getQueryParameter("url"));
        else if (name.equals("storePicture") && supports("storePicture"))
            nativeFeatureListener.mraidNativeFeatureStorePicture(command.getQueryParameter("url"));
        else if (name.equals("createCalendarEvent") && supports("calendar"))
            nativeFeatureListener.mraidNativeFeatureCreateCalendarEvent(command.getQueryParameter("eventJSON"));
        else if (name.equals("resize"))
        {
            if (listener.mraidViewResize(this, Integer.parseInt(command.getQueryParameter("width")), Integer.parseInt(command.getQueryParameter("height")),
                    Integer.parseInt(command.getQueryParameter("offsetX")), Integer.parseInt(command.getQueryParameter("offsetY"))))
                setState("resized");
            else
                webView.loadUrl("javascript:mraid.fire('error',['resize not allowed','resize'])");
        }
    }

    // the ad's track:{"creative_id","campaign_id","location_id"}
    void setTrackingData(String json)
    {
        try
        {
            JSONObject data = new JSONObject(json);
            trackingData.mCreativeId = data.optString("creative_id", "-1");
            trackingData.mCampainId = data.optString("campaign_id", "-1");
            trackingData.mLocationId = data.optString("location_id", "-1");
            trackingData.isLoaded = true;
            nativeFeatureListener.mraidNativeFeatureTrackDataLoaded();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        webView.loadUrl("javascript:mraid.setViewable(" + (visibility == VISIBLE) + ")");
        listener.mraidViewVisibilityChanged(visibility);
    }
}
