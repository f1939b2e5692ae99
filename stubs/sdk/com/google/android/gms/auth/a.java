package com.google.android.gms.auth;

// Stand-in for Google Play services (not served): this app's obfuscated name for GoogleAuthException
public class a extends Exception
{
    public a(String message)
    {
        super(message);
    }
}
