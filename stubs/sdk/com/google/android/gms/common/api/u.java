package com.google.android.gms.common.api;

// Stand-in for Google Play services (not served): this app's obfuscated name for ResultCallback
public interface u<R>
{
    void onResult(R result);
}
