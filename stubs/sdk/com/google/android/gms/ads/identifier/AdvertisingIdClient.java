package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.d;

import java.io.IOException;

// Stand-in for the device's advertising-id service (play-services-ads-identifier, not served):
// it answers "not available" unless a test has set an id.
public class AdvertisingIdClient
{
    public static Info deviceInfo = null;

    public static Info getAdvertisingIdInfo(Context context) throws IOException, d
    {
        if (deviceInfo == null)
            throw new d();
        return deviceInfo;
    }

    public static final class Info
    {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking)
        {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId()
        {
            return id;
        }

        public boolean isLimitAdTrackingEnabled()
        {
            return limitAdTracking;
        }
    }
}
