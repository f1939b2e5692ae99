package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.solsatra.android.ANMP.GloftGZHM.MainActivity;

import engine.Engine;
import server.Server;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameAPIAndroidGLSocialLibTest
{
    static final String COMPLETE = "GameAPIAndroidGLSocialLib.nativeGameAPIComplete()";
    static final String WITH_DATA = "GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(";
    static final String NOT_COMPLETE = "GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(";
    static final String CANCELED = "GameAPIAndroidGLSocialLib.nativeGameAPISetCanceled()";

    MainActivity activity;

    @Before
    public void setUp()
    {
        GoogleApiClient.account = "ann@example.com";
        GoogleApiClient.avatar = null;
        GameAPIAndroidGLSocialLib.mHelper = null;
        GameAPIAndroidGLSocialLib.mRequestedClients = 0;
        Plus.g.visible.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Engine.clear();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(Engine.calls().toString(), done.getAsBoolean());
    }

    static void waitFor(String call) throws InterruptedException
    {
        waitUntil(() -> Engine.calls().contains(call));
    }

    // the data of the last CompleteWithData
    static String data() throws InterruptedException
    {
        waitUntil(() -> Engine.calls().stream().anyMatch(c -> c.startsWith(WITH_DATA)));
        String call = Engine.calls().stream().filter(c -> c.startsWith(WITH_DATA)).reduce((a, b) -> b).get();
        Engine.clear();
        return call.substring(WITH_DATA.length(), call.length() - ", false, null)".length());
    }

    static void signIn(boolean games, boolean plus) throws InterruptedException
    {
        GameAPIAndroidGLSocialLib.InitGameAPI(games, plus, false);
        waitFor(COMPLETE);
        Engine.clear();
    }

    Intent started(int requestCode)
    {
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    void result(Intent started, int resultCode)
    {
        shadowOf(activity).receiveResult(started, resultCode, null);
    }

    @Test
    public void signsInAtInitWithATokenAndSignsOut() throws Exception
    {
        GameAPIAndroidGLSocialLib.InitGameAPI(true, true, false);
        waitFor(COMPLETE);
        assertEquals(Arrays.asList("GameAPIAndroidGLSocialLib.nativeGameAPINotifyAuthChanges(true, )", COMPLETE), Engine.calls());
        assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
        String token = GameAPIAndroidGLSocialLib.GetAccessToken();
        assertTrue(GoogleAuthUtil.tokens.contains(token));

        GameAPIAndroidGLSocialLib.DisconnectFromService();
        assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
        waitUntil(() -> !GoogleAuthUtil.tokens.contains(token));
        assertNull(GameAPIAndroidGLSocialLib.GetAccessToken());
    }

    @Test
    public void signInFailsWithoutAccountThenThePlayerCancelsOrSignsIn() throws Exception
    {
        GoogleApiClient.account = null;
        GameAPIAndroidGLSocialLib.InitGameAPI(true, false, false);
        waitFor(COMPLETE);
        assertEquals("GameAPIAndroidGLSocialLib.nativeGameAPINotifyAuthChanges(true, SignInFailureReason(serviceErrorCode=4))", Engine.calls().get(0));
        Engine.clear();

        GameAPIAndroidGLSocialLib.ConnectToService();
        result(started(9001), Activity.RESULT_CANCELED);
        assertEquals(Arrays.asList(NOT_COMPLETE + "Sign In Failed!)", CANCELED), Engine.calls());

        GameAPIAndroidGLSocialLib.ConnectToService();
        Intent signIn = started(9001);
        GoogleApiClient.account = "ann@example.com";
        result(signIn, Activity.RESULT_OK);
        waitFor(COMPLETE);
        assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void playerIdNameAndAvatar() throws Exception
    {
        signIn(true, false);
        GameAPIAndroidGLSocialLib.GetPlayerID();
        assertEquals(GoogleApiClient.playerId(), data());
        GameAPIAndroidGLSocialLib.GetPlayerName();
        assertEquals("ann", data());
        GameAPIAndroidGLSocialLib.GetPlayerAvatar();
        assertEquals(Arrays.asList(NOT_COMPLETE + "No Avatar could be retrieved)"), Engine.calls());
        GoogleApiClient.avatar = "http://127.0.0.1/ann.png";
        GameAPIAndroidGLSocialLib.GetPlayerAvatar();
        assertEquals("http://127.0.0.1/ann.png", data());
    }

    @Test
    public void friendsLoadPageByPageAndUsersById() throws Exception
    {
        for (int i = 0; i < 12; i++)
            Plus.g.visible.add(PlusShare.createPerson("id" + i, "name" + i));
        signIn(false, true);
        GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 50, 50);
        JSONArray friends = new JSONArray(data());
        assertEquals(12, friends.length());
        assertEquals("name11", friends.getJSONObject(11).getString("name"));

        GameAPIAndroidGLSocialLib.GetUserData("id3,nobody");
        assertEquals("[{\"id\":\"id3\",\"name\":\"name3\"}]", data());

        // a load cut by a sign-out reports the failure
        GameAPIAndroidGLSocialLib.GetFriends(null);
        GameAPIAndroidGLSocialLib.DisconnectFromService();
        waitFor(NOT_COMPLETE + "LoadVisible Failed:Status{statusCode=14})");
    }

    @Test
    public void friendsAndUsersFailWhenSignedOut() throws Exception
    {
        signIn(false, true);
        GameAPIAndroidGLSocialLib.DisconnectFromService();
        GameAPIAndroidGLSocialLib.GetFriends(null);
        GameAPIAndroidGLSocialLib.GetUserData("id3");
        assertEquals(Arrays.asList(NOT_COMPLETE + "Not logged in!)", NOT_COMPLETE + "Not logged in!)"), Engine.calls());
    }

    @Test
    public void achievementsUnlockIncrementShowAndReset() throws Exception
    {
        signIn(true, false);
        GameAPIAndroidGLSocialLib.UnlockAchievement("first_win");
        GameAPIAndroidGLSocialLib.IncrementAchievement("ten_wins", 3);
        assertEquals(Arrays.asList(COMPLETE, COMPLETE), Engine.calls());
        assertTrue(Games.achievements.unlocked.contains("first_win"));
        assertEquals(Integer.valueOf(3), Games.achievements.steps.get("ten_wins"));

        GameAPIAndroidGLSocialLib.ShowAchievements();
        result(started(1001), Activity.RESULT_OK);
        assertEquals(Arrays.asList(COMPLETE, COMPLETE, COMPLETE), Engine.calls());
        Engine.clear();

        AchievementManager.sManagementUrl = Server.start() + "/games/v1management/achievements/";
        GameAPIAndroidGLSocialLib.ResetAchievements();
        waitFor(COMPLETE);
        assertTrue(Games.achievements.unlocked.isEmpty());
        assertTrue(Games.achievements.steps.isEmpty());
    }

    @Test
    public void leaderboardsSubmitAndShow() throws Exception
    {
        signIn(true, false);
        GameAPIAndroidGLSocialLib.SubmitScore("weekly", 1200);
        waitFor(COMPLETE);
        assertEquals(Long.valueOf(1200), Games.i.scores.get("weekly"));
        Engine.clear();

        // the games client must reconnect: the player is signed out
        GameAPIAndroidGLSocialLib.ShowLeadearboardWithId("weekly");
        result(started(1002), 10001);
        assertEquals(Arrays.asList(COMPLETE, "GameAPIAndroidGLSocialLib.nativeGameAPINotifyAuthChanges(false, )"), Engine.calls());
        assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void sharePostAndPhotoAndInviteFriends() throws Exception
    {
        signIn(false, true);
        GameAPIAndroidGLSocialLib.PostToWall("I won", "", "Play", "level3");
        Intent post = started(1004);
        assertEquals("I won", post.getStringExtra(Intent.EXTRA_TEXT));
        result(post, Activity.RESULT_OK);
        assertEquals(Arrays.asList(COMPLETE), Engine.calls());
        Engine.clear();

        File photo = File.createTempFile("shot", ".png");
        GameAPIAndroidGLSocialLib.PostPhotoToWall(photo.getPath(), "look");
        result(started(1004), 10006);
        GameAPIAndroidGLSocialLib.PostPhotoToWall(photo.getPath() + ".none", "look");
        assertEquals(Arrays.asList(NOT_COMPLETE + "RESULT_NETWORK_FAILURE!)", NOT_COMPLETE + "File not found!)"), Engine.calls());
        Engine.clear();

        GameAPIAndroidGLSocialLib.sendGameRequestToFriends("id1,id2", "Join me", "Bob,Cy");
        Intent invite = started(1004);
        assertEquals(Arrays.asList("id1", "id2"), invite.getStringArrayListExtra("recipientIds"));
        result(invite, Activity.RESULT_CANCELED);
        assertEquals(Arrays.asList(CANCELED, NOT_COMPLETE + "USER CANCELED!)"), Engine.calls());
    }

    @Test
    public void inviteWithFewerTitlesThanFriends() throws Exception
    {
        signIn(false, true);
        GameAPIAndroidGLSocialLib.sendGameRequestToFriends("id1,id2", "Join me", "Bob");
        assertEquals(Arrays.asList("id1", "id2"), started(1004).getStringArrayListExtra("recipientIds"));
    }

    @Test
    public void plusOneButtonShowClickHide() throws Exception
    {
        signIn(false, true);
        GameAPIAndroidGLSocialLib.ShowPlusOneButton("", 10, 20, 50, 20);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) GameAPIAndroidGLSocialLib.mPlusOneButton.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);

        GameAPIAndroidGLSocialLib.mPlusOneButton.performClick();
        result(started(1005), Activity.RESULT_OK);
        assertEquals(Arrays.asList("GameAPIAndroidGLSocialLib.nativeGameAPIDidPlusOneButton()"), Engine.calls());

        GameAPIAndroidGLSocialLib.HidePlusOneButton();
        assertNull(GameAPIAndroidGLSocialLib.mPlusOneButton.getParent());
    }
}
