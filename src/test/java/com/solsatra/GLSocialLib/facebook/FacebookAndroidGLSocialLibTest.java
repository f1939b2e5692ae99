package com.solsatra.GLSocialLib.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.FacebookRequestError;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.solsatra.android.ANMP.GloftGZHM.MainActivity;

import engine.Engine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacebookAndroidGLSocialLibTest
{
    static final String FB = "FacebookAndroidGLSocialLib.";
    MainActivity activity;

    @Before
    public void setUp()
    {
        Session.setActiveSession(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Engine.clear();
    }

    // runs what the lib posted to its thread, then to the main thread, twice for the hops between them
    static void settle() throws InterruptedException
    {
        for (int i = 0; i < 2; i++)
        {
            final CountDownLatch done = new CountDownLatch(1);
            FacebookAndroidGLSocialLibThread.m_handler.post(new Runnable()
            {
                public void run()
                {
                    done.countDown();
                }
            });
            assertTrue(done.await(5, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // the one native call the last job made
    static String answer() throws InterruptedException
    {
        settle();
        List<String> calls = Engine.calls();
        Engine.clear();
        assertEquals(calls.toString(), 1, calls.size());
        return calls.get(0);
    }

    // the user answers the login activity the SDK started
    void answerLogin(int resultCode, Intent data)
    {
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void login(String permissions)
    {
        FacebookAndroidGLSocialLib.Init(permissions);
        FacebookAndroidGLSocialLib.Login();
        answerLogin(Activity.RESULT_OK, null);
        Engine.clear();
    }

    // a dialog needs the activity's window
    void clickDialog()
    {
        assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void initRestoresTheCachedSession()
    {
        login("email");
        String token = FacebookAndroidGLSocialLib.getAccessToken();
        Session.setActiveSession(null);

        FacebookAndroidGLSocialLib.Init("email");
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertEquals(token, FacebookAndroidGLSocialLib.getAccessToken());
    }

    @Test
    public void loginLogoutAndLoginAgain() throws Exception
    {
        FacebookAndroidGLSocialLib.Init("email,user_friends");
        assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
        FacebookAndroidGLSocialLib.Login();
        answerLogin(Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(FB + "nativeOnFBDialogDidComplete()"), Engine.calls());
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertNotNull(FacebookAndroidGLSocialLib.getAccessToken());
        Engine.clear();

        FacebookAndroidGLSocialLib.Logout();
        assertEquals(FB + "nativeOnFBDialogDidComplete()", answer());
        assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());

        FacebookAndroidGLSocialLib.Login();
        answerLogin(Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(FB + "nativeOnFBDialogDidComplete()"), Engine.calls());
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void cancelledPublishLoginFails()
    {
        FacebookAndroidGLSocialLib.Init("");
        FacebookAndroidGLSocialLib.Login();
        answerLogin(Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(FB + "nativeOnFBFailWithError(Facebook Error while authorizing:"
                + "com.facebook.FacebookOperationCanceledException: User canceled log in.)", FB + "nativeOnFBDialogSetCancel()"), Engine.calls());
        assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void permissionsAreAskedCheckedAndRefreshed() throws Exception
    {
        login("email");
        FacebookAndroidGLSocialLib.hasPermission("email");
        assertEquals(FB + "nativeOnFBDataLoad({\"email\":1})", answer());

        FacebookAndroidGLSocialLib.requestPermission("user_likes,user_friends", true);
        answerLogin(Activity.RESULT_OK, new Intent().putStringArrayListExtra("declined_permissions", new ArrayList<String>(Arrays.asList("user_likes"))));
        assertEquals(Arrays.asList(FB + "nativeOnFBDialogDidComplete()"), Engine.calls());
        Engine.clear();
        FacebookAndroidGLSocialLib.hasPermission("user_likes");
        assertEquals(FB + "nativeOnFBDataLoad({\"user_likes\":0})", answer());
        FacebookAndroidGLSocialLib.hasPermission("user_photos");
        assertEquals(FB + "nativeOnFBDataLoad({\"user_photos\":2})", answer());

        FacebookAndroidGLSocialLib.refreshPermissions("user_friends");
        assertEquals(FB + "nativeOnFBDataLoad({\"user_friends\":1})", answer());

        FacebookAndroidGLSocialLib.requestPermission("user_photos", true);
        answerLogin(Activity.RESULT_CANCELED, null);
        assertTrue(Engine.calls().toString(), Engine.calls().contains(FB + "nativeOnFBDialogSetCancel()"));
    }

    @Test
    public void permissionIsFoundInTheOldResponseFormat() throws Exception
    {
        Constructor<Response> response = Response.class.getDeclaredConstructor(GraphObject.class, FacebookRequestError.class);
        response.setAccessible(true);
        Response old = response.newInstance(new GraphObject(new JSONObject("{\"data\":[{\"installed\":1,\"email\":1}]}")), null);
        assertTrue(FacebookAndroidGLSocialLib.searchPermissionFromResponse(old, "email"));
        assertFalse(FacebookAndroidGLSocialLib.searchPermissionFromResponse(old, "user_likes"));
    }

    @Test
    public void postsToTheWallWithAndWithoutDialog() throws Exception
    {
        login("email");
        FacebookAndroidGLSocialLib.requestPermission("publish_actions", false);
        answerLogin(Activity.RESULT_OK, null);
        Engine.clear();

        FacebookAndroidGLSocialLib.PostToWall_facade("Play with me", "http://game", "GZHM", "http://game/icon.png", "A game", "", "en_US");
        clickDialog();
        assertEquals(Arrays.asList(FB + "nativeOnFBDialogDidComplete()"), Engine.calls());
        Engine.clear();
        FacebookAndroidGLSocialLib.PostToWall_facade("Play with me", "http://game", "GZHM", "http://game/icon.png", "A game", "", "");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(FB + "nativeOnFBDialogDidNotComplete()", FB + "nativeOnFBDialogSetCancel()"), Engine.calls());
        Engine.clear();

        FacebookAndroidGLSocialLib.PostToWallWithoutDialog("Level 3 done", "http://game", "GZHM", "http://game/icon.png", "A game", "");
        String post = answer().replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        FacebookAndroidGLSocialLib.GetUserNames(post);
        assertTrue(answer().contains("\"message\":\"Level 3 done\""));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FacebookAndroidGLSocialLib.PostPhotoToWallWithoutDialog(png.toByteArray(), "My base");
        assertTrue(answer().startsWith(FB + "nativeOnFBDataLoad({\"id\":"));

        File video = File.createTempFile("replay", ".mp4");
        video.deleteOnExit();
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[1000]);
        out.close();
        FacebookAndroidGLSocialLib.UploadVideoFile(video.getPath(), "video/mp4", "Replay", "Best run", "");
        for (int i = 0; i < 100 && Engine.calls().isEmpty(); i++)
            Thread.sleep(20);
        assertTrue(Engine.calls().toString(), Engine.calls().get(0).startsWith(FB + "nativeOnFBDataLoad({\"id\":"));
        Engine.clear();
        FacebookAndroidGLSocialLib.UploadVideoFile(video.getPath() + ".missing/replay.mp4", "video/mp4", "Replay", "Best run", "");
        String failed = answer();
        assertTrue(failed, failed.startsWith(FB + "nativeOnFBFailWithError(java.io.FileNotFoundException"));
    }

    @Test
    public void readsTheGraph() throws Exception
    {
        login("email,user_friends");
        FacebookAndroidGLSocialLib.GetMyInfo();
        assertTrue(answer().contains("\"name\":\"Sam Rivers\""));
        FacebookAndroidGLSocialLib.GetUserLocale();
        assertTrue(answer().contains("\"locale\":\"en_US\""));
        FacebookAndroidGLSocialLib.GetPicture();
        assertTrue(answer().contains("\"width\":600"));
        FacebookAndroidGLSocialLib.GetApp();
        assertTrue(answer().contains("\"id\":\"YOUR_FB_APP_ID\""));
        FacebookAndroidGLSocialLib.GetFriends();
        assertTrue(answer().contains("\"name\":\"Alex Moreau\""));
        FacebookAndroidGLSocialLib.GetUserNames("");
        assertTrue(answer().contains("\"name\":\"Kim Tanaka\""));
        FacebookAndroidGLSocialLib.getUserLikes("100002,100003");
        assertTrue(answer().contains("\"100003\":{"));

        FacebookAndroidGLSocialLib.GetUserNames("999");
        assertEquals(FB + "nativeOnFBFailWithError(Facebook Android SNS ERROR: (#803) Some of the aliases you requested do not exist: 999)", answer());
        FacebookAndroidGLSocialLib.GetUserData("100002");
        assertEquals(FB + "nativeOnFBFailWithError(Facebook Android SNS ERROR: Unsupported get request.)", answer());
        FacebookAndroidGLSocialLib.GetFriendsData(0, 10);
        assertEquals(FB + "nativeOnFBFailWithError(Facebook Android SNS ERROR: Unsupported get request.)", answer());
    }

    @Test
    public void sendsGameRequestsToFriends()
    {
        login("email");
        FacebookAndroidGLSocialLib.sendGameRequestToFriends("Join me", "");
        clickDialog();
        assertEquals(Arrays.asList(FB + "nativeOnFBDataLoad({\"to\":[\"100002\",\"100003\"]})"), Engine.calls());
        Engine.clear();
        FacebookAndroidGLSocialLib.sendGameRequestToFriends("Join me", "100003");
        clickDialog();
        assertEquals(Arrays.asList(FB + "nativeOnFBDataLoad({\"to\":[\"100003\"]})"), Engine.calls());
    }

    @Test
    public void keepsScoresAndAchievements() throws Exception
    {
        login("publish_actions,user_games_activity");
        FacebookAndroidGLSocialLib.updateScore(42);
        assertEquals(FB + "nativeOnFBDataLoad({\"success\":true})", answer());
        FacebookAndroidGLSocialLib.getUserScore("");
        assertTrue(answer().contains("\"score\":42"));
        FacebookAndroidGLSocialLib.deleteScore();
        assertEquals(FB + "nativeOnFBDataLoad({\"success\":true})", answer());
        FacebookAndroidGLSocialLib.getAppScores("");
        assertEquals(FB + "nativeOnFBDataLoad({\"data\":[]})", answer());

        FacebookAndroidGLSocialLib.gotAchievement("http://game/ach/first");
        assertEquals(FB + "nativeOnFBDataLoad({\"success\":true})", answer());
        FacebookAndroidGLSocialLib.getUserAchievements("");
        assertTrue(answer().contains("http:\\/\\/game\\/ach\\/first"));
        FacebookAndroidGLSocialLib.resetAchievement("http://game/ach/first");
        assertEquals(FB + "nativeOnFBDataLoad({\"success\":true})", answer());
        FacebookAndroidGLSocialLib.getUserAchievements("");
        assertEquals(FB + "nativeOnFBDataLoad({\"data\":[]})", answer());
    }

    @Test
    public void postsAnOpenGraphAction() throws Exception
    {
        login("publish_actions");
        FacebookAndroidGLSocialLib.postOpenGraphAction("gzhm", "http://game/level/3", "gzhm:level", "complete");
        String action = answer().replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        FacebookAndroidGLSocialLib.GetUserNames(action);
        assertTrue(answer().contains("gzhm:level"));
    }

    @Test
    public void notLoggedInCallsFail() throws Exception
    {
        FacebookAndroidGLSocialLib.Init("");
        FacebookAndroidGLSocialLib.GetMyInfo();
        assertEquals(FB + "nativeOnFBFailWithError(Facebook Android SNS ERROR: An active access token must be used to query "
                + "information about the current user.)", answer());
        FacebookAndroidGLSocialLib.PostToWallWithoutDialog("Level 3 done", "http://game", "GZHM", "http://game/icon.png", "A game", "");
        assertEquals(FB + "nativeOnFBFailWithError(Facebook Android SNS ERROR: No Publish Action permission)", answer());
        FacebookAndroidGLSocialLib.postOpenGraphAction("gzhm", "http://game/level/3", "gzhm:level", "complete");
        assertEquals(FB + "nativeOnFBFailWithError(Facebook Android SNS ERROR: No publish_actions Permission)", answer());
    }
}
