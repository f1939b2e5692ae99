package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.app.Activity;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;

// Launch tracking: a launch request once per install (mode 1); the engine's own
// onLaunchGame() (mode 2) goes out once the game has both started and resumed
public class TrackingPlugin implements PluginListener
{
    static final int FLAG_STARTED = 0x1;
    static final int FLAG_RESUMED = 0x10;

    @Override
    public void onCreate(Activity activity, ViewGroup group)
    {
        Tracking.init();
        Tracking.onLaunchGame(1);
    }

    @Override
    public void onStart()
    {
        Tracking.setFlag(FLAG_STARTED);
    }

    @Override
    public void onResume()
    {
        Tracking.setFlag(FLAG_RESUMED);
    }
}
