package com.google.android.gms.plus;

// Stand-in for Google Play services (not served): this app's obfuscated name for PlusOptions.Builder
public class f
{
    public Plus.PlusOptions a()
    {
        return new Plus.PlusOptions();
    }
}
