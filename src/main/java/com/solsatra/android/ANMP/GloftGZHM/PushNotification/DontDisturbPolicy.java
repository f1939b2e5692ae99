/*
 * Reads and writes the stored do-not-disturb preference. When that preference is enabled, it also
 * decides whether the current local time falls outside the 08:00 to 23:00 window, which counts as
 * quiet time.
 */
package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.Context;

import java.util.Calendar;

public class DontDisturbPolicy
{

    static boolean isDontDisturbEnable(Context context)
    {
        return Prefs.isDontDisturbEnable(context);
    }

    static void setDontDisturbEnable(Context context, boolean value)
    {
        Prefs.setDontDisturbEnable(context, value);
    }

    static boolean isDontDisturbTime(Context context)
    {
        if (Prefs.isDontDisturbEnable(context))
        {
            int beginMinute = 480;	// 08:00

            int endMinute = 1380;	// 23:00

            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            int totalMinutes = (hour * 60) + minutes;

            // The window is half-open. 07:59 (479) and 23:00 (1380) count as quiet time, while
            // 08:00 (480) and 22:59 (1379) do not.
            if ( totalMinutes >= beginMinute && totalMinutes < endMinute)
                return false;
            else
                return true;
        }
        return false; // Do not disturb is disabled, send the notification
    }
}
