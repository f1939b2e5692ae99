package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

// The push settings, kept for the pushes that come while the game is not running
public class Prefs
{
    static SharedPreferences get(Context context)
    {
        return context.getSharedPreferences("PushNotificationPrefs", 0);
    }

    public static boolean isEnabled(Context context)
    {
        return get(context).getBoolean("enabled", true);
    }

    static void setEnabled(Context context, boolean enabled)
    {
        get(context).edit().putBoolean("enabled", enabled).commit();
    }

    static boolean isDontDisturbEnable(Context context)
    {
        return get(context).getBoolean("dont_disturb", false);
    }

    static void setDontDisturbEnable(Context context, boolean enabled)
    {
        get(context).edit().putBoolean("dont_disturb", enabled).commit();
    }

    static String getRegistrationId(Context context)
    {
        return get(context).getString("registration_id", "");
    }

    static void setRegistrationId(Context context, String registrationId)
    {
        get(context).edit().putString("registration_id", registrationId).commit();
    }
}
