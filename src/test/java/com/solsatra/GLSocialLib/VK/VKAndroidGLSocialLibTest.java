package com.solsatra.GLSocialLib.VK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;

import engine.Engine;
import server.GameAPIVKService;
import server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VKAndroidGLSocialLibTest
{
    static final String DID_NOT_COMPLETE = "VKAndroidGLSocialLib.nativeOnVKDialogDidNotComplete()";

    MainActivity activity;
    SharedPreferences session;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        session = activity.getSharedPreferences("vk_session", Context.MODE_PRIVATE);
        VKAndroidGLSocialLib.Logout();
        Engine.clear();
    }

    // logs in through VKLoginActivity, VK's page redirecting to url; returns the result code
    int login(String url)
    {
        VKAndroidGLSocialLib.Login();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(600, started.requestCode);
        VKLoginActivity login = Robolectric.buildActivity(VKLoginActivity.class, started.intent).setup().get();
        assertEquals("https://api.vk.com/oauth/authorize?client_id=5123&scope=friends,wall,photos,offline&redirect_uri=https://oauth.vk.com/blank.html&display=touch&response_type=token",
                shadowOf(login.webView).getLastLoadedUrl());
        shadowOf(login.webView).getWebViewClient().shouldOverrideUrlLoading(login.webView, url);
        assertTrue(login.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return shadowOf(login).getResultCode();
    }

    @Test
    public void loginThroughVKPageSavesTheSession()
    {
        VKAndroidGLSocialLib.SetAppId("5123");
        String redirect = "https://oauth.vk.com/blank.html#access_token=tok&expires_in=86400&user_id=42";
        assertEquals(Activity.RESULT_OK, login(redirect));
        assertEquals(Arrays.asList("VKAndroidGLSocialLib.nativeOnVKDataLoad(" + redirect + ")"), Engine.calls());
        assertTrue(VKAndroidGLSocialLib.IsLoggedIn());
        assertEquals("tok", session.getString("access_token", null));
        assertEquals("42", session.getString("user_id", null));
    }

    @Test
    public void initRestoresTheSavedSessionAndLogoutEndsIt()
    {
        session.edit().putString("access_token", "tok").putLong("expires_in", 1234L).putString("user_id", "42").commit();
        VKAndroidGLSocialLib.Init();
        assertTrue(VKAndroidGLSocialLib.IsLoggedIn());
        assertEquals("tok", VKAndroidGLSocialLib.GetAccessToken());
        assertEquals(1234L, VKAndroidGLSocialLib.GetExpiresIn());
        assertEquals("42", VKAndroidGLSocialLib.GetUserId());

        VKAndroidGLSocialLib.Logout();
        assertFalse(VKAndroidGLSocialLib.IsLoggedIn());
        assertNull(VKAndroidGLSocialLib.GetAccessToken());
        assertNull(VKAndroidGLSocialLib.GetUserId());
        assertTrue(session.getAll().isEmpty());
        VKAndroidGLSocialLib.Init();
        assertFalse(VKAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void vkErrorRedirectFailsAndOtherResultsLeaveTheSession()
    {
        VKAndroidGLSocialLib.SetAppId("5123");
        assertEquals(Activity.RESULT_CANCELED, login("https://oauth.vk.com/blank.html#error=access_denied&error_reason=user_denied"));
        assertEquals(Arrays.asList(DID_NOT_COMPLETE), Engine.calls());
        assertFalse(VKAndroidGLSocialLib.IsLoggedIn());

        session.edit().putString("access_token", "tok").commit();
        VKAndroidGLSocialLib.Init();
        Engine.clear();
        Intent other = new Intent("com.example.OTHER");
        activity.startActivityForResult(other, 1234);
        shadowOf(activity).receiveResult(other, Activity.RESULT_CANCELED, null);
        assertTrue(VKAndroidGLSocialLib.IsLoggedIn());
        assertEquals(Arrays.asList(), Engine.calls());
    }

    @Test
    public void uploadsADownloadedPhoto() throws Exception
    {
        String base = Server.start();
        GameAPIVKService.photos.put("shot.jpg", "JPEG-DATA");
        assertTrue(VKAndroidGLSocialLib.UploadPhotoToServer(base + "/vk/photos/shot.jpg", base + "/vk/upload"));
        String name = "photo" + (GameAPIVKService.photos.size() - 1) + ".jpg";
        assertEquals("JPEG-DATA", GameAPIVKService.photos.get(name));
        assertEquals(Arrays.asList("VKAndroidGLSocialLib.nativeOnVKDataLoad({\"server\":1,\"photo\":\"" + name + "\"}\r)"), Engine.calls());

        assertFalse(VKAndroidGLSocialLib.UploadPhotoToServer(base + "/vk/photos/none.jpg", base + "/vk/upload"));
        assertEquals(1, Engine.calls().size());
    }
}
