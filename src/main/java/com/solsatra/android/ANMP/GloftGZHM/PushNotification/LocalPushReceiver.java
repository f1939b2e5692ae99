/*
 * Handles two kinds of broadcasts after initializing LocalPushManager. On boot completion it
 * triggers the one alarm named in the extras when pn_ddms_flag is "1"; otherwise it reloads all
 * saved alarm info. Any other intent is treated as a fired alarm. Its content bundle is read into
 * strings and a JSON object, a notification is generated with per-alarm icon, picture and sound
 * settings, the alarm and its stored messages are removed, and the JSON is rebroadcast. The outer
 * catch ends handling silently on any exception.
 */
package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftGZHM.R;

import java.util.Iterator;

import org.json.JSONObject;

public class LocalPushReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // Init is called on every broadcast, before either branch uses LocalPushManager.
            LocalPushManager.Init(context);

            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            {
                Boolean shouldNotShowNotification = false;

                try
                {
                    Bundle extras = intent.getExtras();

                    // If the flag key exists but getString returns null, the equals call throws
                    // and control moves to the catch below.
                    if (extras != null && extras.containsKey("pn_ddms_flag")
                        && extras.getString("pn_ddms_flag").equals("1"))
                    {
                        shouldNotShowNotification = true;
                        LocalPushManager.TriggerAlarm(extras.getString("pn_alarm_id")); // we pass the lid of the alarm
                        return;
                    }
                }
                catch (Exception ex)
                {
                    // The flag is true only if the exception came from TriggerAlarm, and then the
                    // reload is skipped. A failure in the extras check itself falls through to
                    // LoadAlarmInfo.
                    if (shouldNotShowNotification)
                        return;
                }

                LocalPushManager.LoadAlarmInfo(); // we reload the saved alarm info
            }
            else
            {
                String subject = null, body = null, type = null, lid = null;
                String url = null;
                Bundle extras = intent.getExtras();
                JSONObject res_json = new JSONObject();

                if (extras != null)
                {
                    // The alarm content is read from the bundle stored under the app's package
                    // name plus ".alarm_content". If that bundle is absent, nothing is shown or
                    // broadcast.
                    Bundle content = extras.getBundle(context.getPackageName() + ".alarm_content");

                    if (content != null)
                    {
                        Iterator<String> it = content.keySet().iterator();

                        while (it.hasNext())
                        {
                            String key = it.next();

                            if(key.equals("body"))
                                body = content.getString("body");
                            else if(key.equals("subject"))
                                subject = content.getString("subject");
                            else if(key.equals("type"))
                                type = content.getString("type");
                            else if(key.equals("url"))
                                url = content.getString("url");
                            else if(key.equals("lID"))
                                lid = content.getString("lID");

                            // Every key, including unrecognized ones, is copied into res_json.
                            // Bundle.getString returns null for values that are not strings, so
                            // those keys are left out of the JSON.
                            try
                            {
                                if(content.getString(key) != null)
                                    res_json.put(key,content.getString(key));
                            }
                            catch (Exception e)
                            {}
                        }

                        // A notification needs both type and body, so the alarm is ignored without
                        // them. Types for which isTypeBlock returns true are also dropped.
                        if(type != null && body != null)
                        {
                            if(!SimplifiedAndroidUtils.isTypeBlock(type))
                            {
                                // A missing or empty subject falls back to the game_name string
                                // resource.
                                if(subject == null || subject.length() == 0)
                                    subject = context.getString(R.string.game_name);

                                // The icon, picture and sound settings live in static fields on
                                // SimplifiedAndroidUtils. Each one is cleared when its key is
                                // absent; otherwise values from an earlier alarm would remain set.
                                if(content.containsKey("customIcon"))
                                {
                                    SimplifiedAndroidUtils.hasCustomIcon = true;
                                    SimplifiedAndroidUtils.customIcon = content.getString("customIcon");
                                }
                                else
                                {
                                    SimplifiedAndroidUtils.hasCustomIcon = false;
                                    SimplifiedAndroidUtils.customIcon = null;
                                }

                                if(content.containsKey("image"))
                                {
                                    SimplifiedAndroidUtils.hasBigPicture = true;
                                    SimplifiedAndroidUtils.bigPictureSource = content.getString("image");
                                }
                                else
                                {
                                    SimplifiedAndroidUtils.hasBigPicture = false;
                                    SimplifiedAndroidUtils.bigPictureSource = null;
                                }

                                if(content.containsKey("sound"))
                                {
                                    SimplifiedAndroidUtils.hasCustomSound = true;
                                    SimplifiedAndroidUtils.customSoundName = content.getString("sound");
                                }
                                else
                                {
                                    SimplifiedAndroidUtils.hasCustomSound = false;
                                    SimplifiedAndroidUtils.customSoundName = null;
                                }

                                // The launch intent is built from the same body, type, url and
                                // full content bundle that the notification receives.
                                SimplifiedAndroidUtils.generateNotification(context, body, subject, type, SimplifiedAndroidUtils.getLaunchIntent(context, body, type, url, content),content);

                                // With a non-empty lID, the alarm is cancelled and its stored
                                // messages are deleted by pn_alarm_id, then the database is backed
                                // up. The message store is created and opened here first if it is
                                // still null.
                                if(lid != null && lid.length() > 0) //cancel the alarm because we show it by a notificationw
                                {
                                    LocalPushManager.CancelAlarm(lid);
                                    if (SimplifiedAndroidUtils.messageStore == null)
                                    {
                                        SimplifiedAndroidUtils.messageStore = new MessageStore(context);
                                        SimplifiedAndroidUtils.messageStore.open();
                                    }
                                    SimplifiedAndroidUtils.messageStore.deleteMessagesBy("pn_alarm_id", lid);
                                    SimplifiedAndroidUtils.BackupDatabase();
                                }

                                if(res_json != null)
                                {
                                    // The JSON of all string-valued content is sent under the
                                    // get_broadcast_push extra to any receiver registered for this
                                    // action.
                                    Intent pushersintent = new Intent("com.solsatra.android.ANMP.GloftGZHM_pushbroadcast");

                                    if(pushersintent != null)
                                    {
                                        pushersintent.putExtra("get_broadcast_push", res_json.toString());
                                        context.sendBroadcast(pushersintent);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        catch (Exception e)
        {}
    }
}
