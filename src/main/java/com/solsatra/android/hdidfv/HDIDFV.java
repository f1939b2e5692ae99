package com.solsatra.android.hdidfv;

// the hardware id generator in libgenerator.so
public class HDIDFV
{
    public static native String getHDIDFV();

    public static native String getHDIDFVVersion();
}
