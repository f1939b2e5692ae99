package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.Context;

import com.solsatra.android.ANMP.GloftGZHM.R;

// The look of a push: its large icon is the push's customIcon drawable, else the game's icon
public class PushTheme
{
    static final int DEFAULT_ICON = R.drawable.notification_icon;

    public static int getIcon()
    {
        if (SimplifiedAndroidUtils.hasCustomIcon && (SimplifiedAndroidUtils.customIcon != null))
        {
            Context context = SimplifiedAndroidUtils.contextRef.get();
            int icon = context.getResources().getIdentifier(SimplifiedAndroidUtils.customIcon, "drawable", context.getPackageName());
            if (icon > 0)
                return icon;
        }
        return DEFAULT_ICON;
    }
}
