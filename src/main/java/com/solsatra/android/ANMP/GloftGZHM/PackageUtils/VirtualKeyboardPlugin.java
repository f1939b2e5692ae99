package com.solsatra.android.ANMP.GloftGZHM.PackageUtils;

import android.app.Activity;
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
    public void onPause()
    {
        VirtualKeyboard.HideKeyboard();
    }
}
