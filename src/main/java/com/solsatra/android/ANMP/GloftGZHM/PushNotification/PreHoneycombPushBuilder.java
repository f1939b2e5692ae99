package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.Context;

// The notification of systems before Honeycomb (none since minSdkVersion 21): the plain one
public class PreHoneycombPushBuilder extends HoneycombPushBuilder
{
    public PreHoneycombPushBuilder(Context context)
    {
        super(context);
    }
}
