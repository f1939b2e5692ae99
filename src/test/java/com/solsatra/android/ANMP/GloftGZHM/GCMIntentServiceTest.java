package com.solsatra.android.ANMP.GloftGZHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android.ANMP.GloftGZHM.PushNotification.LocalPushManager;
import com.solsatra.android.ANMP.GloftGZHM.PushNotification.SimplifiedAndroidUtils;

import engine.Engine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest
{
    Application app;
    NotificationManager notifications;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        SimplifiedAndroidUtils.contextRef = new WeakReference<Context>(app);
        SimplifiedAndroidUtils.messageStore = null;
        Engine.clear();
    }

    static Intent push(String id, String type)
    {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", id).putExtra("title", "Energy")
                .putExtra("body", "Your energy is full").putExtra("type", type);
    }

    static void deliver(Intent intent)
    {
        Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
    }

    List<Notification> posted()
    {
        return shadowOf(notifications).getAllNotifications();
    }

    static String text(Notification notification, String key)
    {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    // the default time zone is moved so that the local time now is hour:00
    static void setLocalHour(int hour)
    {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int minutes = (hour * 60 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE) + 2 * 1440) % 1440;
        TimeZone.setDefault(new SimpleTimeZone(minutes * 60000, "local"));
    }

    @Test
    public void messageIsPostedWithItsLaunchIntentAndBroadcast() throws Exception
    {
        deliver(push("m1", "news").putExtra("image", "file://" + new File("src/main/res/drawable/notification_icon.png").getAbsolutePath()));

        Notification notification = posted().get(0);
        assertEquals("Energy", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", text(notification, Notification.EXTRA_TEXT));
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("m1", launch.getStringExtra("id"));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.solsatra.android.ANMP.GloftGZHM_pushbroadcast", broadcast.getAction());
        assertEquals("Your energy is full", new JSONObject(broadcast.getStringExtra("get_broadcast_push")).getString("body"));
    }

    @Test
    public void repeatedBlockedOrDisabledMessagesAreNotShown()
    {
        deliver(push("r1", "news").putExtra("title", "").putExtra("url", "https://game.example/news"));
        deliver(push("r1", "news"));
        SimplifiedAndroidUtils.setTypeBlock("gift", true);
        deliver(push("r2", "gift"));
        SimplifiedAndroidUtils.setTypeBlock("gift", false);
        SimplifiedAndroidUtils.setEnabled(false);
        deliver(push("r3", "news"));

        assertEquals(1, posted().size());
        // the one shown has the default subject and opens its url
        assertEquals("Game", text(posted().get(0), Notification.EXTRA_TITLE));
        assertEquals("https://game.example/news", shadowOf(posted().get(0).contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void messageInDontDisturbHoursIsSilent()
    {
        SimplifiedAndroidUtils.setDontDisturbEnable(true);
        TimeZone zone = TimeZone.getDefault();
        try
        {
            setLocalHour(3);
            deliver(push("d1", "news"));
            assertEquals(0, posted().get(0).defaults);
            notifications.cancelAll();
            setLocalHour(12);
            deliver(push("d2", "news"));
            assertEquals(Notification.DEFAULT_ALL, posted().get(0).defaults);
        } finally
        {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void registrationResultGoesToTheEngine()
    {
        LocalPushManager.Init(app);
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-7"));

        assertEquals(List.of("SimplifiedAndroidUtils.nativeSendRegistrationData(reg-7)"), Engine.calls());
        assertTrue(SimplifiedAndroidUtils.isTokenReady());
    }
}
