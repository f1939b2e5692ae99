package com.google.android.gms.common;

import android.content.Context;

// Stand-in for Google Play services (not served): Google Play services is on this device and
// up to date (0)
public final class GooglePlayServicesUtil
{
    public static int isGooglePlayServicesAvailable(Context context)
    {
        return 0;
    }
}
