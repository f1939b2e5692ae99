package com.solsatra.android.ANMP.GloftGZHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.VirtualKeyboard;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;

public class VirtualKeyboardPlugin implements PluginListener
{
    @Override
    public void onCreate(Activity activity, ViewGroup group)
    {
        new VirtualKeyboard(activity, group);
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
        VirtualKeyboard.HideKeyboard();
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
