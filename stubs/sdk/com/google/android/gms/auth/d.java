package com.google.android.gms.auth;

import android.content.Intent;

// Stand-in for Google Play services (not served): this app's obfuscated name for
// UserRecoverableAuthException; b() is the intent that lets the player grant the access
public class d extends a
{
    final Intent intent;

    public d(String message, Intent intent)
    {
        super(message);
        this.intent = intent;
    }

    public Intent b()
    {
        return intent;
    }
}
