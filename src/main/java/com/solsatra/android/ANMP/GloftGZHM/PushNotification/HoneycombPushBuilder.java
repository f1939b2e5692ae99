package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.app.Notification;
import android.content.Context;

// The plain notification of systems before Jelly Bean (none since minSdkVersion 21), with
// RichPushBuilder's roles: contentText is the title, contentTitle the text
public class HoneycombPushBuilder extends PushBuilder
{
    public HoneycombPushBuilder(Context context)
    {
        super(context);
    }

    @Override
    public Notification build()
    {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(contentText)
               .setContentText(contentTitle)
               .setSmallIcon(2130837637)
               .setWhen(when)
               .setContentIntent(contentIntent)
               .setTicker(contentText)
               .setAutoCancel(autoCancel);
        if (!DontDisturbPolicy.isDontDisturbeTime(context))
            builder.setDefaults(Notification.DEFAULT_ALL);
        if (deleteIntent != null)
            builder.setDeleteIntent(deleteIntent);
        return builder.getNotification();
    }
}
