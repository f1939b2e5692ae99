package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.app.Activity;
import android.content.Intent;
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

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        return false;
    }
}
