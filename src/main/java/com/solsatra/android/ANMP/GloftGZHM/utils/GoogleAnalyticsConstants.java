package com.solsatra.android.ANMP.GloftGZHM.utils;

public class GoogleAnalyticsConstants
{
    public static class Label
    {
        public static final String DEFAULT = "default";
    }
}
