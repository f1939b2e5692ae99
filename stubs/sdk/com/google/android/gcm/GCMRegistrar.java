package com.google.android.gcm;

import android.content.Context;

// Stand-in for the GCM client library (gcm.jar, not served): whether the app's server was told of
// the registration, as the client keeps it in its own preferences.
public final class GCMRegistrar
{
    public static boolean isRegisteredOnServer(Context context)
    {
        return context.getSharedPreferences("com.google.android.gcm", 0).getBoolean("onServer", false);
    }
}
