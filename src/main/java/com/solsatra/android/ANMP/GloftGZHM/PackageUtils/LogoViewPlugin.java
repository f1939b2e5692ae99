package com.solsatra.android.ANMP.GloftGZHM.PackageUtils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;
import com.solsatra.android.ANMP.GloftGZHM.R;

// The logo over the game's view until the engine has started
public class LogoViewPlugin implements PluginListener
{
    static Activity activity;
    static ImageView logoView;

    @Override
    public void onCreate(Activity aActivity, ViewGroup group)
    {
        activity = aActivity;
        logoView = new ImageView(aActivity);
        logoView.setImageResource(R.drawable.logo);
        logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        group.addView(logoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // called by the engine once it draws
    public static void hideLogo()
    {
        activity.runOnUiThread(() -> {
            if (logoView != null && logoView.getParent() != null)
                ((ViewGroup) logoView.getParent()).removeView(logoView);
            logoView = null;
        });
    }
}
