/*
 * Collects notification settings through setters and leaves creating the Notification to
 * subclasses. getBuilder picks one of three subclasses by API level; callers set fields on the
 * result and then call build. The fields are package-private, so subclasses in this package read
 * them directly.
 */
package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public abstract class PushBuilder
{

    public abstract Notification build();

    Context context;


    String contentTitle ;
    String contentText;
    PendingIntent contentIntent ;

    PendingIntent deleteIntent ;

    /**
     * defaults has no setter in this class, so it stays 0 unless a subclass or code in the same
     * package assigns it.
     */
    int defaults;
    long when ;

    boolean autoCancel;

    int number;

    String[] channels = null;

    public PushBuilder(Context context)
    {
        this.context = context;
        this.contentTitle = null;
        this.contentText = null;
        this.contentIntent = null;
        this.deleteIntent = null;
        this.defaults = 0;
        this.when = 0;
        // autoCancel starts as true and the numeric fields start at zero. The context comes from
        // the constructor, and every other reference stays null until its setter is called.
        this.autoCancel = true;
        this.number = 0;
        this.channels = null;
    }

    /**
     * Below Honeycomb (API 11) it returns PreHoneycombPushBuilder. From API 11 up to below Jelly
     * Bean (API 16) it returns HoneycombPushBuilder, and from API 16 on it returns
     * RichPushBuilder. For example, API 14 gets HoneycombPushBuilder.
     */
    public static PushBuilder getBuilder(Context context)
    {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return new PreHoneycombPushBuilder(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            return new HoneycombPushBuilder(context);

        return new RichPushBuilder(context);
    }

    public void setWhen(long when)
    {
        this.when = when;
    }

    public void setContentIntent(PendingIntent intent)
    {
        this.contentIntent = intent;
    }

    public void setContentText(String text)
    {
        this.contentText = text;
    }

    public void setAutoCancel(boolean value)
    {
        this.autoCancel = value;
    }

    public void setChannels(String[] chanels)
    {
        // Only the array reference is stored, so later changes to the caller's array are seen by
        // build.
        this.channels = chanels;
    }

    public void setDeleteIntent(PendingIntent intent)
    {
        this.deleteIntent = intent;
    }

    public void setContentTitle(String title)
    {
        this.contentTitle = title;
    }

    public void setNumber(int number)
    {
        this.number = number;
    }


}
