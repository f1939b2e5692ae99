package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

// Stand-in for Google Play services' push service (play-services-gcm, not served): register()
// answers with this device's registration id, made here once and kept for the run.
public class GoogleCloudMessaging
{
    private static GoogleCloudMessaging instance;
    private String registrationId;

    public static synchronized GoogleCloudMessaging getInstance(Context context)
    {
        if (instance == null)
            instance = new GoogleCloudMessaging();
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException
    {
        if (registrationId == null)
            registrationId = UUID.randomUUID().toString();
        return registrationId;
    }
}
