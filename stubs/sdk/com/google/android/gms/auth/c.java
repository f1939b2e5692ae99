package com.google.android.gms.auth;

import android.content.Intent;

// Stand-in for Google Play services (not served): this app's obfuscated name for
// GooglePlayServicesAvailabilityException; a() is the availability code
public class c extends d
{
    final int code;

    public c(String message, Intent intent, int code)
    {
        super(message, intent);
        this.code = code;
    }

    public int a()
    {
        return code;
    }
}
