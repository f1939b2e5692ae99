package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solsatra.android.ANMP.GloftGZHM.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;

// Push notifications: the push service's token for the engine, the notification of a remote
// (GCMIntentService) or local (LocalPushReceiver) push, and the push database
public class SimplifiedAndroidUtils
{
    // the custom large icon, big picture and sound of the push being shown
    public static boolean hasCustomIcon = false;
    public static String customIcon = null;
    public static boolean hasBigPicture = false;
    public static String bigPictureSource = null;
    public static boolean hasCustomSound = false;
    public static String customSoundName = null;

    public static MessageStore messageStore = null;
    public static WeakReference<Context> contextRef = null;
    static boolean tokenReady = false;
    static final HashSet<String> blockedTypes = new HashSet<String>();
    static int notificationId = 0;

    GoogleCloudMessaging gcm = null;

    // started by PushNotificationPlugin with the game's activity: a stored token goes to the
    // engine at once, else the push service is asked for one
    public static void Init(Activity activity)
    {
        Context context = activity.getApplicationContext();
        contextRef = new WeakReference<Context>(context);
        LocalPushManager.Init(context);
        String registrationId = Prefs.getRegistrationId(context);
        if (registrationId.length() == 0)
        {
            new RegistrationTask(new SimplifiedAndroidUtils()).execute(null);
        }
        else
        {
            setTokenReady();
            nativeSendRegistrationData(registrationId);
        }
    }

    static void setGCMRegistrationId(Context context, String registrationId)
    {
        Prefs.setRegistrationId(context, registrationId);
        setTokenReady();
        nativeSendRegistrationData(registrationId);
        AddEndpointRecordToDB(registrationId);
    }

    public static native void nativeSendRegistrationData(String registrationId);

    public static void setTokenReady()
    {
        tokenReady = true;
    }

    // called by the engine
    public static boolean isTokenReady()
    {
        return tokenReady;
    }

    // called by the engine: pushes are shown or not
    public static void setEnabled(boolean enabled)
    {
        Prefs.setEnabled(contextRef.get(), enabled);
    }

    // called by the engine: pushes of a blocked type are not shown
    public static void setTypeBlock(String type, boolean block)
    {
        if (block)
            blockedTypes.add(type);
        else
            blockedTypes.remove(type);
    }

    public static boolean isTypeBlock(String type)
    {
        return blockedTypes.contains(type);
    }

    // called by the engine: pushes shown outside 08:00-23:00 make no sound
    public static void setDontDisturbEnable(boolean enabled)
    {
        DontDisturbPolicy.setDontDisturbEnable(contextRef.get(), enabled);
    }

    public static void AddEndpointRecordToDB(String registrationId)
    {
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("transport", "gcm");
        values.put("registration_id", registrationId);
        messageStore.saveEndpoint(values);
    }

    // copies the push database to the game's external files
    public static void BackupDatabase()
    {
        Context context = LocalPushManager.context;
        try (FileInputStream in = new FileInputStream(context.getDatabasePath("PN.db"));
             FileOutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(null), "PN.db")))
        {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0;)
                out.write(buffer, 0, read);
        }
        catch (Exception e)
        {
        }
    }

    // a push with a url opens it, any other opens the game with the push's extras
    public static Intent getLaunchIntent(Context context, String body, String type, String url, Bundle extras)
    {
        if ((url != null) && (url.length() > 0))
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public static void generateNotification(Context context, String msg, String title, String type, Intent launch, Bundle extras)
    {
        // PushTheme reads the resources through it
        contextRef = new WeakReference<Context>(context.getApplicationContext());
        PushBuilder builder = PushBuilder.getBuilder(context);
        builder.setContentTitle(title);
        builder.setContentText(msg);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, launch,
                                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId++, builder.build());
    }
}
