package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.Context;

// The notification of systems before Jelly Bean: none run the game since minSdkVersion 21,
// so it is the rich one
public class HoneycombPushBuilder extends RichPushBuilder
{
    public HoneycombPushBuilder(Context context)
    {
        super(context);
    }
}
