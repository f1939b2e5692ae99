package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import engine.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest
{
    static final String CONTENT = "{\"type\":\"energy\",\"subject\":\"Energy\",\"body\":\"Your energy is full\"}";

    Application app;
    ShadowAlarmManager alarms;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        SimplifiedAndroidUtils.messageStore = null;
        Engine.clear();
    }

    // the column's values in the database file (the backup's when given)
    List<String> rows(File file, String table, String column)
    {
        SQLiteDatabase db = SQLiteDatabase.openDatabase((file == null ? app.getDatabasePath("PN.db") : file).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.query(table, new String[] { column }, null, null, null, null, null);
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext())
            values.add(cursor.getString(0));
        cursor.close();
        db.close();
        return values;
    }

    static String lid(ShadowAlarmManager.ScheduledAlarm alarm)
    {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        return intent.getBundleExtra("com.solsatra.android.ANMP.GloftGZHM.alarm_content").getString("lID");
    }

    @Test
    public void pluginHandsTheTokenToTheEngineAndTheDatabase() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new PushNotificationPlugin().onCreate(activity, null);
        for (int i = 0; i < 100 && rows(null, "Endpoint", "registration_id").isEmpty(); i++)
            Thread.sleep(20);

        String token = Prefs.getRegistrationId(app);
        assertEquals(List.of(token), rows(null, "Endpoint", "registration_id"));
        assertEquals(List.of("SimplifiedAndroidUtils.nativeSendRegistrationData(" + token + ")"), Engine.calls());
        // the next start hands on the stored token
        new PushNotificationPlugin().onCreate(activity, null);
        assertEquals(2, Engine.calls().stream().filter(call -> call.endsWith("(" + token + ")")).count());
    }

    @Test
    public void alarmShowsTheLocalPushThenForgetsIt() throws Exception
    {
        LocalPushManager.Init(app);
        LocalPushManager.SetAlarm("41", CONTENT, 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(List.of(String.valueOf(alarm.triggerAtTime)), rows(null, "Message", "schedule_time"));
        File backup = new File(app.getExternalFilesDir(null), "PN.db");
        assertEquals(List.of("41"), rows(backup, "Message", "pn_alarm_id"));

        new LocalPushReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Energy", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your energy is full", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.solsatra.android.ANMP.GloftGZHM_pushbroadcast", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(rows(null, "Message", "pn_alarm_id").isEmpty());
        assertTrue(rows(backup, "Message", "pn_alarm_id").isEmpty());
    }

    @Test
    public void bootArmsTheStoredPushesAgain() throws Exception
    {
        LocalPushManager.Init(app);
        LocalPushManager.SetAlarm("1", CONTENT, 60);
        LocalPushManager.SetAlarm("2", CONTENT, 120);
        LocalPushManager.CancelAlarm("1");
        // a reboot clears the alarms
        assertEquals("2", lid(alarms.getNextScheduledAlarm()));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        new LocalPushReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(rows(null, "Message", "schedule_time").size(), alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            assertTrue(rows(null, "Message", "schedule_time").contains(String.valueOf(alarm.triggerAtTime)));

        // the debug flag shows one push now
        alarms.getNextScheduledAlarm();
        Bundle debug = new Bundle();
        debug.putString("pn_ddms_flag", "1");
        debug.putString("pn_alarm_id", "2");
        new LocalPushReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED).putExtras(debug));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("2", lid(alarms.peekNextScheduledAlarm()));
    }

    @Test
    public void storeDeletesOnlyTheMatchingMessagesAndKeepsOneEndpoint()
    {
        LocalPushManager.Init(app);
        for (String lid : new String[] { "a", "b" })
        {
            ContentValues values = new ContentValues();
            for (String column : new String[] { "creation_time", "schedule_time", "message_group", "type", "message_content" })
                values.put(column, "");
            values.put("pn_alarm_id", lid);
            SimplifiedAndroidUtils.messageStore.insertMessage(values);
        }
        SimplifiedAndroidUtils.messageStore.deleteMessagesBy("pn_alarm_id", "a");
        SimplifiedAndroidUtils.AddEndpointRecordToDB("old");
        SimplifiedAndroidUtils.AddEndpointRecordToDB("new");

        assertEquals(List.of("b"), rows(null, "Message", "pn_alarm_id"));
        assertEquals(List.of("new"), rows(null, "Endpoint", "registration_id"));
    }
}
