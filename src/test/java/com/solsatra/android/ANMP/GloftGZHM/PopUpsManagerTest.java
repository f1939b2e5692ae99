package com.solsatra.android.ANMP.GloftGZHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import engine.Engine;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class PopUpsManagerTest
{
    MainActivity game;
    WebView view;
    WebViewClient client;

    @Before
    public void setUp() throws Exception
    {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopUpsManager.serverUrl = Server.start() + "/popups/";
        PopUpsManager.instance = null;
        Engine.clear();
    }

    // the engine asks from its own thread while the UI thread runs
    int showPopUp(String key, String value) throws Exception
    {
        FutureTask<Integer> engine = new FutureTask<Integer>(() -> PopUpsBridgeClass.ShowPopUp(key, value));
        new Thread(engine).start();
        for (int i = 0; i < 250 && !engine.isDone(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view = PopUpsManager.GetInstance().component.contentView;
        client = shadowOf(view).getWebViewClient();
        return engine.get();
    }

    void pageLoads()
    {
        client.onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
        client.onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    static List<String> popUpCalls()
    {
        List<String> calls = new ArrayList<String>();
        for (String call : Engine.calls())
            if (call.startsWith("PopUpsBridgeClass."))
                calls.add(call);
        return calls;
    }

    @Test
    public void popUpIsShownOverTheGameOnceLoaded() throws Exception
    {
        assertEquals(PopUpsManager.PopUpsError.E_NO_ERROR.getValue(), showPopUp("event", "summer sale"));
        assertSame(game.root, view.getParent());
        assertTrue(game.root.getWidth() > 0);
        assertEquals(game.root.getWidth(), view.getLayoutParams().width);
        assertEquals(game.root.getHeight(), view.getLayoutParams().height);
        assertEquals(Server.start() + "/popups/?key=event&value=summer%20sale", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, view.getVisibility());
        ProgressDialog dialog = PopUpsManager.GetInstance().progressDialog;
        assertTrue(dialog.isShowing());

        pageLoads();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertFalse(dialog.isShowing());
        assertNull(PopUpsManager.GetInstance().progressDialog);
        assertEquals(List.of("PopUpsBridgeClass.OnViewState(0)"), popUpCalls());
    }

    @Test
    public void linksAndLoadErrorsAreHandled() throws Exception
    {
        showPopUp("event", "sale");
        pageLoads();
        assertFalse(client.shouldOverrideUrlLoading(view, PopUpsManager.serverUrl + "details?id=1"));
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=a.game"));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=a.game", intent.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "unknown:thing"));
        assertEquals(View.VISIBLE, view.getVisibility());

        client.onReceivedError(view, -2, "host lookup", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("PopUpsBridgeClass.OnViewState(0)", "PopUpsBridgeClass.OnPopUpError(3)", "PopUpsBridgeClass.OnViewState(1)",
                "PopUpsBridgeClass.OnPopUpError(2)"), popUpCalls());

        // a page that fails before it is shown is never shown
        Engine.clear();
        showPopUp("event", "other");
        client.onReceivedError(view, -2, "host lookup", shadowOf(view).getLastLoadedUrl());
        pageLoads();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("PopUpsBridgeClass.OnPopUpError(2)"), popUpCalls());
    }

    @Test
    public void popUpIsHiddenAndReset() throws Exception
    {
        showPopUp("event", "sale");
        pageLoads();
        PopUpsBridgeClass.HidePopUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());
        PopUpsBridgeClass.HidePopUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("PopUpsBridgeClass.OnViewState(0)", "PopUpsBridgeClass.OnViewState(1)"), popUpCalls());

        showPopUp("event", "next");
        pageLoads();
        assertTrue(client.shouldOverrideUrlLoading(view, "exit:"));
        assertEquals(View.GONE, view.getVisibility());

        PopUpsBridgeClass.ResetPopUps();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getParent());
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertNull(PopUpsManager.GetInstance().component);
    }
}
