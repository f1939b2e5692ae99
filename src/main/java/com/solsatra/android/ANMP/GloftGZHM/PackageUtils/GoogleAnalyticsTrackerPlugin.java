package com.solsatra.android.ANMP.GloftGZHM.PackageUtils;

import android.app.Activity;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;
import com.solsatra.android.ANMP.GloftGZHM.utils.GoogleAnalyticsTracker;

public class GoogleAnalyticsTrackerPlugin implements PluginListener
{
    @Override
    public void onCreate(Activity activity, ViewGroup group)
    {
        GoogleAnalyticsTracker.startTracking(activity);
    }
}
