package com.solsatra.android.ANMP.GloftGZHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.InGamePromotionPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import engine.Engine;
import server.IgpService;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class IGPFreemiumActivityTest
{
    @Before
    public void setUp() throws Exception
    {
        SUtils.setContext(RuntimeEnvironment.getApplication());
        IGPFreemiumActivity.serverUrl = Server.start();
        Engine.clear();
    }

    static IGPFreemiumActivity page(int language)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGPFreemiumActivity.class).putExtra("language", language);
        return Robolectric.buildActivity(IGPFreemiumActivity.class, intent).create().get();
    }

    static String engineCall(String prefix) throws InterruptedException
    {
        for (int i = 0; i < 250; i++)
        {
            for (String call : Engine.calls())
                if (call.startsWith(prefix))
                    return call;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void pageOpenedForResultReportsToTheEngineWhenClosed() throws Exception
    {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        InGamePromotionPlugin.showIGP(1, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        IGPFreemiumActivity igp = Robolectric.buildActivity(IGPFreemiumActivity.class, started.intent).create().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, igp.getRequestedOrientation());
        assertTrue(shadowOf(igp.browserView).getLastLoadedUrl().startsWith(Server.start() + "/igp/freemium.php?game_code=GZHM&game_ver=1.1.1a&lang=fr&"));
        assertSame(igp, shadowOf(igp.browserView).getJavascriptInterface("Android"));
        assertSame(igp, shadowOf(igp.browserView).getJavascriptInterface("JSInterface"));
        igp.client.onPageStarted(igp.browserView, "page", null);
        assertTrue(igp.progressDialog.isShowing());
        igp.client.onPageFinished(igp.browserView, "page");
        assertNull(igp.progressDialog);
        assertEquals("javascript:window.JSInterface.getInstalledGames(REWARDS_GAMES_INSTALLED)", shadowOf(igp.browserView).getLastLoadedUrl());

        igp.getRewardsAvailable("2");
        igp.getRewardsUser("player");
        igp.getInstalledGames("GZHM");
        igp.checkBackPressed(false);
        assertFalse(igp.isFinishing());
        igp.checkBackPressed(true);
        assertTrue(igp.isFinishing());
        Engine.clear();
        shadowOf(game).receiveResult(started.intent, shadowOf(igp).getResultCode(), shadowOf(igp).getResultIntent());
        assertEquals(List.of("JNIBridge.NativeIGPClosed(2, player, GZHM)"), Engine.calls());
    }

    @Test
    public void loadErrorOrTimeoutShowsTheLocalisedErrorThatClosesThePage()
    {
        IGPFreemiumActivity igp = page(2);
        igp.client.onReceivedError(igp.browserView, -2, "host lookup", "page");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(igp.getString(R.string.igp_error_de), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(igp.isFinishing());

        igp = page(4);
        igp.client.onPageStarted(igp.browserView, "page", null);
        igp.checkLoading(IGPFreemiumActivity.LOAD_TIMEOUT - 1);
        assertTrue(igp.progressDialog.isShowing());
        igp.checkLoading(IGPFreemiumActivity.LOAD_TIMEOUT);
        assertNull(igp.progressDialog);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(igp.getString(R.string.igp_ok_es), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(igp.isFinishing());
    }

    @Test
    public void linksAreRouted()
    {
        IGPFreemiumActivity igp = page(0);
        ShadowActivity shadow = shadowOf(igp);
        String[][] routes = { { "market://details?id=a.game", "market://details?id=a.game" },
                { "https://www.amazon.com/gp/mas/dl/android?p=a.game", "amzn://www.amazon.com/gp/mas/dl/android?p=a.game" },
                { "skt:0000123456", "0000123456" }, { "link:https://example.org/news", "https://example.org/news" }, { "https://example.org/other", "https://example.org/other" } };
        for (String[] route : routes)
        {
            assertTrue(igp.client.shouldOverrideUrlLoading(igp.browserView, route[0]));
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(route[1], intent.getDataString());
        }

        // a game not installed falls back to the install page the server's redirect left, whatever its scheme
        String redirect = IGPFreemiumActivity.serverUrl.replace("http:", "https:") + "/redir/?t=bundle&ctg=PLAY&game=ABCD";
        assertFalse(igp.client.shouldOverrideUrlLoading(igp.browserView, redirect));
        assertTrue(igp.client.shouldOverrideUrlLoading(igp.browserView, "play:com.other.game?from=igp"));
        assertEquals(redirect.replace("t=bundle&ctg=PLAY", "t=game&ctg=FRINSTALL&old_ctg=PLAY"), shadowOf(igp.browserView).getLastLoadedUrl());
        assertNull(igp.pendingFallbackUrl);

        // an installed one is launched
        ComponentName launcher = new ComponentName("com.other.game", "com.other.game.Main");
        shadowOf(igp.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(igp.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertTrue(igp.client.shouldOverrideUrlLoading(igp.browserView, "play:com.other.game?from=igp"));
        assertEquals(launcher, shadow.getNextStartedActivity().getComponent());

        assertTrue(igp.client.shouldOverrideUrlLoading(igp.browserView, "unavailable:"));
        assertTrue(igp.isFinishing());
    }

    @Test
    public void pageAndItsTimerResumeAfterAPause() throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGPFreemiumActivity.class);
        ActivityController<IGPFreemiumActivity> controller = Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup();
        IGPFreemiumActivity igp = controller.get();
        for (int i = 0; i < 250 && !shadowOf(igp.browserView).wasOnResumeCalled(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        igp.client.onPageStarted(igp.browserView, "page", null);
        controller.pause();
        assertTrue(igp.loadTimer.isPaused());
        assertTrue(shadowOf(igp.browserView).wasOnPauseCalled());
        controller.resume();
        for (int i = 0; i < 250 && igp.loadTimer.isPaused(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(igp.loadTimer.isPaused());
        assertEquals("javascript:onResume()", shadowOf(igp.browserView).getLastLoadedUrl());
    }

    @Test
    public void rewardsFromTheServerReachTheEngine() throws Exception
    {
        IgpService.grant("GZHM", Device.getSerial(), 7, "coins", 500, 1, "ABCD");
        InGamePromotionPlugin.getRewards("GZHM", 1);
        assertEquals("JNIBridge.NativeIGPRewardsMessage(Rewards, You received 1 reward(s).)", engineCall("JNIBridge.NativeIGPRewardsMessage"));
        assertTrue(engineCall("JNIBridge.NativeIGPAddReward").startsWith("JNIBridge.NativeIGPAddReward(7, coins, 500, 1, ABCD, 20"));
        List<String> fetched = Server.requests("retrieveItems");
        assertTrue(fetched.get(fetched.size() - 1).contains("action=retrieveItems&game_code=GZHM&game_ver=1.1.1a&lang=fr&"));
    }

    @Test
    public void rewardsStatusReachesTheEngine() throws Exception
    {
        InGamePromotionPlugin.getRewards("GZHM", 0);
        assertEquals("JNIBridge.NativeIGPRewardsStatus(0, No items retrieved.)", engineCall("JNIBridge.NativeIGPRewardsStatus"));
        Engine.clear();
        InGamePromotionPlugin.getRewards("", 0);
        assertEquals("JNIBridge.NativeIGPRewardsStatus(1, Unknown action or game.)", engineCall("JNIBridge.NativeIGPRewardsStatus"));
        Engine.clear();
        IGPFreemiumActivity.serverUrl = Server.start() + "/gone";
        InGamePromotionPlugin.getRewards("GZHM", 0);
        assertEquals("JNIBridge.NativeIGPRewardsStatus(-1, Response is null. Check your network connection.)", engineCall("JNIBridge.NativeIGPRewardsStatus"));
    }
}
