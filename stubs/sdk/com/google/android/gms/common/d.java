package com.google.android.gms.common;

// Stand-in for Google Play services (not served): this app's obfuscated name for
// "Google Play services is not available" (GooglePlayServicesNotAvailableException).
public class d extends Exception
{
}
