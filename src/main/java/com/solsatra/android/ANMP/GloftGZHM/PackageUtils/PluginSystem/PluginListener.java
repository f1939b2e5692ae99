package com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

// a plugin gets the game activity's lifecycle (see PluginListInternal); it overrides the calls it uses
public interface PluginListener
{
    void onCreate(Activity activity, ViewGroup group);

    default void onStart()
    {
    }

    default void onResume()
    {
    }

    default void onPause()
    {
    }

    default void onDestroy()
    {
    }

    default boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        return false;
    }
}
