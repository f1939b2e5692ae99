package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// Local pushes: one alarm a message, which LocalPushReceiver shows; the messages stay in the
// push database until shown or cancelled, so that a reboot arms them again
public class LocalPushManager
{
    static Context context = null;

    public static void Init(Context aContext)
    {
        context = aContext.getApplicationContext();
        if (SimplifiedAndroidUtils.messageStore == null)
        {
            SimplifiedAndroidUtils.messageStore = new MessageStore(context);
            SimplifiedAndroidUtils.messageStore.open();
        }
    }

    // called by the engine: shows the push lid in `seconds` seconds; content is its JSON (body, subject, type, url...)
    public static void SetAlarm(String lid, String content, int seconds) throws JSONException
    {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("pn_alarm_id", lid);
        values.put("creation_time", String.valueOf(now));
        values.put("schedule_time", String.valueOf(now + seconds * 1000L));
        values.put("message_group", "");
        values.put("type", new JSONObject(content).optString("type"));
        values.put("message_content", content);
        SimplifiedAndroidUtils.messageStore.insertMessage(values);
        SimplifiedAndroidUtils.BackupDatabase();
        setAlarm(lid, content, now + seconds * 1000L);
    }

    // shows the stored push lid now
    public static void TriggerAlarm(String lid) throws JSONException
    {
        Cursor cursor = SimplifiedAndroidUtils.messageStore.getMessages();
        while (cursor.moveToNext())
            if (cursor.getString(1).equals(lid))
                setAlarm(lid, cursor.getString(6), System.currentTimeMillis());
        cursor.close();
    }

    // arms the alarm of every stored push
    public static void LoadAlarmInfo() throws JSONException
    {
        Cursor cursor = SimplifiedAndroidUtils.messageStore.getMessages();
        while (cursor.moveToNext())
            setAlarm(cursor.getString(1), cursor.getString(6), Long.parseLong(cursor.getString(3)));
        cursor.close();
    }

    public static void CancelAlarm(String lid)
    {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getAlarmIntent(lid, new Bundle()));
        SimplifiedAndroidUtils.messageStore.deleteMessagesBy("pn_alarm_id", lid);
        SimplifiedAndroidUtils.BackupDatabase();
    }

    static void setAlarm(String lid, String content, long time) throws JSONException
    {
        JSONObject json = new JSONObject(content);
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext();)
        {
            String key = keys.next();
            bundle.putString(key, json.getString(key));
        }
        bundle.putString("lID", lid);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, getAlarmIntent(lid, bundle));
    }

    static PendingIntent getAlarmIntent(String lid, Bundle content)
    {
        Intent intent = new Intent(context, LocalPushReceiver.class);
        intent.putExtra(context.getPackageName() + ".alarm_content", content);
        return PendingIntent.getBroadcast(context, lid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
