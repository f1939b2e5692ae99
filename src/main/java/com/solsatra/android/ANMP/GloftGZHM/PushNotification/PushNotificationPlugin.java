package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.app.Activity;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;

// Push notifications for the game: starts them with the game's activity
public class PushNotificationPlugin implements PluginListener
{
    @Override
    public void onCreate(Activity activity, ViewGroup group)
    {
        SimplifiedAndroidUtils.Init(activity);
    }
}
