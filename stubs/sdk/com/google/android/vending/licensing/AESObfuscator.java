package com.google.android.vending.licensing;

// Stand-in for the Play licensing library (LVL, not served): obfuscates the stored licence
// response; the stand-in stores none
public class AESObfuscator
{
    public AESObfuscator(byte[] salt, String applicationId, String deviceId)
    {
    }
}
