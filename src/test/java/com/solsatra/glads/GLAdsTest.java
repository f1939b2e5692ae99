package com.solsatra.glads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.vast.VASTActivity;
import com.solsatra.glads.vast.model.VASTModel;

import engine.Engine;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import server.AdsService;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class GLAdsTest
{
    ActivityController<MainActivity> controller;
    MainActivity activity;
    String base;

    @Before
    public void setUp() throws Exception
    {
        base = Server.start() + "/ads";
        AdsService.clear();
        Server.clear();
        GLAds.bannerState = 2;
        GLAds.fullScreenAdState = 2;
        GLAds.bannerTimeoutValue = 10;
        GLAds.interstitialTimeoutValue = 8;
        MRAIDBanner.bannerView = null;
        MRAIDFullScreen.interstitial = null;
        MRAIDFullScreen.isShowing = false;
        VASTFullScreen.instance = null;
        GLAds.offlineDownloadPending = false;
        GLAds.setGLAdsBaseURL(base);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        SUtils.setContext(activity);
        idle();
        Engine.clear();
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static ShadowWebView web(WebView view)
    {
        return shadowOf(view);
    }

    static WebViewClient client(WebView view)
    {
        return shadowOf(view).getWebViewClient();
    }

    void writeCached(String dir, String id, String html) throws Exception
    {
        File file = new File(activity.getFilesDir(), "glads/offline/" + dir + "/" + id + "/" + id + "_0.html");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), html);
    }

    Intent startedActivity() throws InterruptedException
    {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void initPostsTheDeviceAndCachesTheOfflineAds() throws Exception
    {
        AdsService.putAsset("banner", "b1", "<p>b1</p>");
        AdsService.putAsset("fullscreen", "f1", "<p>f1</p>");
        AdsService.timeout = 3;
        GLAds.setAnonymousAccount("anon-1");
        GLAds.initGLAds();
        File banner = new File(activity.getFilesDir(), "glads/offline/banners/b1/b1_0.html");
        File fullscreen = new File(activity.getFilesDir(), "glads/offline/fullscreen/f1/f1_0.html");
        waitFor(() -> fullscreen.exists() && GLAds.offlineDownloadPending);
        assertEquals("<p>b1</p>\n", Files.readString(banner.toPath()));
        assertEquals(3, GLAds.bannerTimeoutValue);
        assertEquals(3, GLAds.interstitialTimeoutValue);

        String init = Server.requests("event=init").get(0);
        assertTrue(init, init.startsWith("POST /ads?event=init data="));
        assertTrue(init.endsWith("&enc=1"));
        String device = Encrypter.decrypt(init.substring(init.indexOf("data=") + 5, init.indexOf("&enc=1")));
        assertTrue(device, device.startsWith("game=GZHM&os=android&") && device.contains("&anonymous=anon-1&"));
        assertTrue(Server.requests().contains("GET /ads/asset/banner/b1"));
    }

    @Test
    public void serverBannerIsShownInTheGamesViewFollowsItsLifecycleAndHides() throws Exception
    {
        AdsService.putAd("banner", "menu", "html", "<p>ad</p>", null);
        GLAds.showBanner("menu", 0, 0, 0);
        assertEquals(0, GLAds.getBannerState());
        waitFor(() -> GLAdBanner.webView != null && web(GLAdBanner.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>ad</p>", web(GLAdBanner.webView).getLastLoadDataWithBaseURL().data);
        assertEquals(base, web(GLAdBanner.webView).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(Server.requests("/ads?").get(0).startsWith("POST /ads?ad=banner&location=menu data="));

        client(GLAdBanner.webView).onPageFinished(GLAdBanner.webView, base);
        assertEquals(1, GLAds.getBannerState());
        assertTrue(GLAds.isBannerVisible());
        assertEquals(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), GLAdBanner.webView.getParent());
        controller.pause();
        controller.resume();
        idle();
        assertTrue(web(GLAdBanner.webView).wasOnPauseCalled() && web(GLAdBanner.webView).wasOnResumeCalled());
        GLAds.hideBanner();
        idle();
        assertFalse(GLAds.isBannerVisible());
        assertEquals(List.of("GLAds.nativeBannerChangeStateCallback(0)", "GLAds.nativeBannerChangeStateCallback(1)",
                "GLAds.nativeBannerChangeStateCallback(2)"), Engine.calls());
    }

    @Test
    public void bannerFallsBackToTheCachedOneOnTimeout() throws Exception
    {
        writeCached("banners", "c1", "<p>cached</p>");
        AdsService.putAd("banner", "menu", "html", "<p>late</p>", null);
        AdsService.delay = 3000;
        GLAds.bannerTimeoutValue = 1;
        GLAds.showBanner("menu");
        waitFor(() -> GLAdBanner.webView != null && web(GLAdBanner.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>cached</p>", web(GLAdBanner.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void noAdAndNoCacheLeavesNoBanner() throws Exception
    {
        GLAds.showBanner("menu");
        waitFor(() -> GLAds.getBannerState() == 2);
        assertNull(GLAdBanner.webView);
    }

    @Test
    public void mraidBannerTracksExpandsAndClosesOnTheBackKey() throws Exception
    {
        String markup = "<script src=\"mraid.js\"></script><p>mraid</p>";
        AdsService.putAd("banner", "menu", "mraid", markup, null);
        GLAds.showBanner("menu");
        waitFor(() -> MRAIDBanner.bannerView != null);
        MRAIDView view = MRAIDBanner.bannerView;
        WebView webView = (WebView) view.getChildAt(0);
        assertEquals(markup, web(webView).getLastLoadDataWithBaseURL().data);
        String js = new String(client(webView).shouldInterceptRequest(webView, base + "/mraid.js").getData().readAllBytes());
        assertTrue(js.contains("p='inline',u=['calendar','inlineVideo','sms','storePicture','tel']"));

        client(webView).onPageFinished(webView, base);
        assertEquals(1, GLAds.getBannerState());
        client(webView).shouldOverrideUrlLoading(webView, "track:%7B%22creative_id%22%3A5%2C%22campaign_id%22%3A6%2C%22location_id%22%3A7%7D");
        client(webView).shouldOverrideUrlLoading(webView, "mraid://expand");
        assertTrue(GLAds.isInFullScreenAd());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
        GLAds.handleBackKey();
        idle();
        assertFalse(GLAds.isInFullScreenAd());
        assertEquals(MRAIDBanner.layoutParams, view.getLayoutParams());
        assertEquals(List.of("GLAds.nativeBannerChangeStateCallback(0)", "GLAds.nativeBannerChangeStateCallback(1)",
                "GLAds.nativeTrackEvent(165062, 165063, 0, 5, 6, 7, 0, banner, )", "GLAds.nativeTrackEvent(165062, 165064, 165090, 5, 6, 7, 0, banner, expanded)",
                "GLAds.nativeFullScreenAdWillDisplayCallback()", "GLAds.nativeTrackEvent(165062, 165064, 165090, 5, 6, 7, 0, banner, closed)",
                "GLAds.nativeFullScreenAdWillHideCallback(false)"), Engine.calls());
    }

    @Test
    public void htmlInterstitialRunsInItsActivityAndGivesTheReward() throws Exception
    {
        List<String> rewards = new ArrayList<String>();
        GLAds.SetCheckRewardCallback(rewards::add);
        AdsService.putAd("fullscreen", "level", "html", "<p>full</p>", null);
        GLAds.showFullScreenAd("level", true);
        Intent intent = startedActivity();
        assertEquals(GLAdFullScreen.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("landscape"));
        GLAdFullScreen ad = Robolectric.buildActivity(GLAdFullScreen.class, intent).setup().get();
        assertEquals("<p>full</p>", web(GLAdFullScreen.webView).getLastLoadDataWithBaseURL().data);
        client(GLAdFullScreen.webView).onPageFinished(GLAdFullScreen.webView, base);
        assertEquals(1, GLAds.getFullScreenAdState());

        client(GLAdFullScreen.webView).shouldOverrideUrlLoading(GLAdFullScreen.webView, "exit:checkreward:gems:delivered:1");
        idle();
        assertTrue(ad.isFinishing());
        assertEquals(List.of("gems"), rewards);
        assertEquals(List.of("GLAds.nativeFullScreenAdChangeStateCallback(0)", "GLAds.nativeFullScreenAdChangeStateCallback(1)",
                "GLAds.nativeFullScreenAdWillDisplayCallback()", "GLAds.nativeCheckRewardCallback(gems, true)",
                "GLAds.nativeFullScreenAdChangeStateCallback(2)", "GLAds.nativeFullScreenAdWillHideCallback(true)"), Engine.calls());
        GLAds.SetCheckRewardCallback(null);
    }

    @Test
    public void adPagesLoadNoPlainContentIntoASecurePage()
    {
        GLAdBanner.setup();
        GLAdFullScreen.pendingHtml = "<p>full</p>";
        GLAdFullScreen.setup();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, GLAdBanner.webView.getSettings().getMixedContentMode());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, GLAdFullScreen.webView.getSettings().getMixedContentMode());
    }

    @Test
    public void interstitialLinksAndTrackingReachTheEngine() throws Exception
    {
        GLWebViewClient client = new GLWebViewClient(GLWebViewClient.modeFullscreen);
        WebView webView = new WebView(activity);
        client.shouldOverrideUrlLoading(webView, "track:%7B%22creative_id%22%3A5%2C%22campaign_id%22%3A6%2C%22location_id%22%3A7%7D");
        client.shouldOverrideUrlLoading(webView, "link:http://example.com/shop");
        client.shouldOverrideUrlLoading(webView, "goto:shop");
        client.shouldOverrideUrlLoading(webView, "browser:http://example.com/news");
        assertEquals("http://example.com/news", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals("http://example.com/shop", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(List.of("GLAds.nativeTrackEvent(165062, 165063, 0, 5, 6, 7, 0, interstitial, 0)",
                "GLAds.nativeTrackEvent(165062, 165064, 165090, 5, 6, 7, 0, interstitial, 0)", "GLAds.nativeFullScreenAdChangeStateCallback(2)",
                "GLAds.nativeIngameRedirectTo(shop)", "GLAds.nativeTrackEvent(165062, 165064, 165090, 5, 6, 7, 0, interstitial, 0)",
                "GLAds.nativeFullScreenAdChangeStateCallback(2)"), Engine.calls());
    }

    @Test
    public void fullscreenFallsBackToTheCacheUnlessRewarded() throws Exception
    {
        writeCached("fullscreen", "c1", "<p>cached</p>");
        GLAds.showFullScreenAd("bonus", true);
        waitFor(() -> GLAds.getFullScreenAdState() == 2 && Engine.calls().contains("GLAds.nativeFullScreenAdWillNotDisplayCallback(2)"));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        GLAds.showFullScreenAd("bonus");
        assertEquals(GLAdFullScreen.class.getName(), startedActivity().getComponent().getClassName());
        assertEquals("<p>cached</p>", GLAdFullScreen.pendingHtml);
    }

    @Test
    public void rewardedVastVideoPlaysTracksAndRewards() throws Exception
    {
        String vast = "<VAST version=\"2.0\"><Ad><InLine><Impression>" + base + "/impression</Impression><Creatives><Creative><Linear>"
                + "<TrackingEvents><Tracking event=\"start\">" + base + "/start</Tracking><Tracking event=\"midpoint\">" + base + "/mid</Tracking>"
                + "<Tracking event=\"complete\">" + base + "/complete</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile type=\"video/mp4\"> " + base + "/video.mp4 </MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
        AdsService.putAd("fullscreen", "bonus", "vast", vast, "gems");
        GLAds.showFullScreenAd("bonus", true);
        Intent intent = startedActivity();
        assertEquals(VASTActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, GLAds.getFullScreenAdState());

        VASTActivity video = Robolectric.buildActivity(VASTActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView player = shadowOf((VideoView) layout.getChildAt(0));
        assertEquals(base + "/video.mp4", player.getVideoURIString());
        player.getOnPreparedListener().onPrepared(null);
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        assertEquals(2, GLAds.getFullScreenAdState());
        assertTrue(Engine.calls().containsAll(List.of("GLAds.nativeTrackEvent(165062, 165063, 0, 1, 1, 1, 0, video, 0)",
                "GLAds.nativeCheckRewardCallback(gems, true)", "GLAds.nativeFullScreenAdWillHideCallback(true)")));
        waitFor(() -> Server.requests().containsAll(List.of("GET /ads/impression", "GET /ads/start", "GET /ads/complete")));
    }

    @Test
    public void vastWithoutMediaIsNotShown() throws Exception
    {
        AdsService.putAd("fullscreen", "bonus", "vast", "<VAST version=\"2.0\"><Ad/></VAST>", null);
        GLAds.showFullScreenAd("bonus");
        waitFor(() -> Engine.calls().contains("GLAds.nativeFullScreenAdWillNotDisplayCallback(1)"));
        assertEquals(2, GLAds.getFullScreenAdState());
        assertNull(VASTFullScreen.instance);
    }

    @Test
    public void vastDoctypeIsNotFetched()
    {
        VASTModel model = VASTModel.parse("<!DOCTYPE VAST SYSTEM \"" + base + "/vast.dtd\"><VAST><MediaFile>v.mp4</MediaFile></VAST>");
        assertEquals("v.mp4", model.mediaFileUrl);
        assertFalse(Server.requests().contains("GET /ads/vast.dtd"));
    }

    @Test
    public void mraidInterstitialCoversTheGameUntilTheBackKey() throws Exception
    {
        AdsService.putAd("fullscreen", "level", "mraid", "<p>mraid</p>", null);
        GLAds.showFullScreenAd("level");
        waitFor(() -> MRAIDFullScreen.interstitial != null);
        MRAIDView view = MRAIDFullScreen.interstitial.getMraidView();
        WebView webView = (WebView) view.getChildAt(0);
        client(webView).onPageFinished(webView, base);
        assertEquals(GLAds.getParentView(), view.getParent());
        assertTrue(GLAds.isInFullScreenAd());
        assertEquals(1, GLAds.getFullScreenAdState());

        Engine.clear();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        idle();
        assertNull(view.getParent());
        assertEquals(2, GLAds.getFullScreenAdState());
        assertFalse(Engine.calls().toString(), Engine.calls().toString().contains("NativeKeyAction"));
    }

    @Test
    public void availabilityCheckTellsTheEngine() throws Exception
    {
        AdsService.putAd("fullscreen", "level", "html", "<p>full</p>", null);
        GLAds.checkAdAvailable("level");
        GLAds.checkAdAvailable("shop");
        waitFor(() -> Engine.calls().size() == 2);
        assertTrue(Engine.calls().containsAll(List.of("GLAds.nativeNotifyAdAvailable(level, 1)", "GLAds.nativeNotifyAdAvailable(shop, 0)")));
        assertTrue(Server.requests("/ads?").get(0).contains("?ad=fullscreen&location=") && Server.requests("/ads?").get(0).contains("&check=2 data="));
    }
}
