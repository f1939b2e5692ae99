package com.solsatra.android.ANMP.GloftGZHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.NewsService;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest
{
    Application app;
    ActivityController<InGameBrowser> controller;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        SUtils.setContext(app);
        InGameBrowser.languageIndex = 0;
    }

    @After
    public void tearDown()
    {
        if (controller != null)
            controller.destroy();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    InGameBrowser open(String url)
    {
        InGameBrowser.showInGameBrowserWithUrl(url);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InGameBrowser.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(InGameBrowser.class, started).setup();
        return controller.get();
    }

    WebViewClient client(InGameBrowser browser)
    {
        return shadowOf(browser.webView).getWebViewClient();
    }

    @Test
    public void pageLoadsWithTheLoadingDialogUntilFinished()
    {
        InGameBrowser browser = open("https://news.example/page.html");
        assertEquals("https://news.example/page.html", shadowOf(browser.webView).getLastLoadedUrl());

        client(browser).onPageStarted(browser.webView, "https://news.example/page.html", null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        client(browser).onPageFinished(browser.webView, "https://news.example/page.html");
        assertFalse(dialog.isShowing());
        assertNull(browser.progressDialog);
    }

    @Test
    public void loadErrorShowsTheLocalisedDialogWhoseButtonClosesTheBrowser()
    {
        InGameBrowser browser = open("https://news.example/page.html");
        InGameBrowser.languageIndex = 7;
        client(browser).onReceivedError(browser.webView, -2, "host lookup", "https://news.example/page.html");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接错误，请稍后重试。", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.INVISIBLE, browser.webView.getVisibility());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void linksAreRoutedToTheirApps()
    {
        ComponentName game = new ComponentName("com.solsatra.other", "com.solsatra.other.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        InGameBrowser browser = open("https://news.example/page.html");
        WebViewClient client = client(browser);

        List<String> opened = new ArrayList<String>();
        for (String url : new String[] { "play:com.solsatra.other?from=news", "mailto:help@game.example", "goto:shop",
                "market://details?id=com.solsatra.other", "https://www.amazon.com/gp/mas/dl/android?p=x",
                "skt:https://tstore.example/0000", "link:https://game.example/forum" })
        {
            assertTrue(url, client.shouldOverrideUrlLoading(browser.webView, url));
            Intent intent = shadowOf(browser).getNextStartedActivity();
            opened.add(intent == null ? null : intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getAction() + " " + intent.getDataString());
        }
        assertEquals(Arrays.asList("com.solsatra.other", "android.intent.action.VIEW mailto:help@game.example", null,
                "android.intent.action.VIEW market://details?id=com.solsatra.other",
                "android.intent.action.VIEW amzn://www.amazon.com/gp/mas/dl/android?p=x",
                "android.intent.action.VIEW https://tstore.example/0000",
                "android.intent.action.VIEW https://game.example/forum"), opened);

        assertFalse(client.shouldOverrideUrlLoading(browser.webView, "https://news.example/next.html"));
        assertFalse(client.shouldOverrideUrlLoading(browser.webView, "https://ads.example/redir/?type=MARKET&pp=1"));
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, "https://ads.example/redir/?type=SKTMARKET&pp=1"));
        assertEquals("https://ads.example/redir/?type=SKTMARKET", shadowOf(browser.webView).getLastLoadedUrl());
        assertFalse(browser.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(browser.webView, "exit:"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void joystickShowsTheOverlayAndMovesTheCursor() throws Exception
    {
        InputManager inputManager = app.getSystemService(InputManager.class);
        shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(7).setName("pad").setSources(InputDevice.SOURCE_JOYSTICK).build());
        InGameBrowser browser = open("https://news.example/page.html");
        waitFor(() -> browser.overlayButton.getVisibility() == View.VISIBLE);

        MotionEvent.PointerProperties[] pointer = { new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] axes = { new MotionEvent.PointerCoords() };
        axes[0].setAxisValue(MotionEvent.AXIS_X, 1f);
        axes[0].setAxisValue(MotionEvent.AXIS_RZ, 1f);
        assertTrue(browser.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, pointer, axes, 0, 0, 1f, 1f, 7, 0, InputDevice.SOURCE_JOYSTICK, 0)));
        waitFor(() -> browser.floatingView.getX() >= 20f && browser.floatingView.getY() >= 20f);

        // A taps the page under the cursor's centre
        List<String> touches = new ArrayList<String>();
        browser.webView.setOnTouchListener((view, touch) -> touches.add(touch.getAction() + " " + touch.getX() + "," + touch.getY()));
        String point = (browser.floatingView.getX() + browser.floatingView.getWidth() / 2f) + "," + (browser.floatingView.getY() + browser.floatingView.getHeight() / 2f);
        browser.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN + " " + point, MotionEvent.ACTION_UP + " " + point), touches);
    }

    @Test
    public void newsCounterCountsFromTheLastSeenId() throws Exception
    {
        String base = Server.start();
        InGameBrowser.newsLoadUrl = base + "/news/load.php?last_id=LAST_ID";
        InGameBrowser.newsRefreshUrl = base + "/news/refresh.php?last_id=LAST_ID";
        NewsService.news.clear();
        NewsService.news.addAll(Arrays.asList(5, 6, 7));
        Server.clear();
        InGameBrowser.languageIndex = 2;
        InGameBrowser.anonymous = "anon1";

        InGameBrowser.loadNews();
        waitFor(() -> InGameBrowser.getNewsCount() == 3);
        assertEquals("0", InGameBrowser.getLastNewsIndex());
        assertEquals("POST /news/load.php?last_id=0 game=GZHM&lang=2&anonymous=anon1&fbid=&gliveusername=", Server.requests("/news/").get(0));

        InGameBrowser.refreshNews();
        waitFor(() -> "7".equals(InGameBrowser.getLastNewsIndex()));
        InGameBrowser.loadNews();
        waitFor(() -> InGameBrowser.getNewsCount() == 0);
        assertEquals("POST /news/load.php?last_id=7 game=GZHM&lang=2&anonymous=anon1&fbid=&gliveusername=", Server.requests("/news/").get(2));
    }
}
