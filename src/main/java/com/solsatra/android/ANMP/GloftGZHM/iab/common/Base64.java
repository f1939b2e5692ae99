package com.solsatra.android.ANMP.GloftGZHM.iab.common;

// Base64 text of the payloads, signatures and keys of the billing
public class Base64
{
    public static String encode(byte[] data)
    {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws VerificationException
    {
        try
        {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            throw new VerificationException(e.getMessage());
        }
    }
}
