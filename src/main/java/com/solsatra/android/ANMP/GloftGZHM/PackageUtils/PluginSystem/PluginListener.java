package com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

// a plugin gets the game activity's lifecycle (see PluginListInternal)
public interface PluginListener
{
    void onCreate(Activity activity, ViewGroup group);

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent intent);
}
