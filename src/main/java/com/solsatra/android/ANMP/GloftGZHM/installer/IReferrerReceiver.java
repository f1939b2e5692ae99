package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Tracking;

// Keeps the referrer of the store's INSTALL_REFERRER broadcast for the tracking request
public class IReferrerReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null || referrer.length() == 0)
            return;
        referrer = Uri.decode(referrer);
        // a campaign's utm_ parameters go as they are, anything else as one referrer= parameter
        if (!referrer.contains("utm_source="))
            referrer = "referrer=" + Uri.encode(referrer);
        context.getSharedPreferences("GZHM", 0).edit().putString("install_referrer", referrer).commit();
        Tracking.SendInstallReferrer();
    }

    // the query fragment to append to the tracking request, "" when there was no referrer
    public static String getReferrer(Context context)
    {
        return context.getSharedPreferences("GZHM", 0).getString("install_referrer", "");
    }
}
