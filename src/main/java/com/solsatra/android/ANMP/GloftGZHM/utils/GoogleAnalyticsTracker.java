package com.solsatra.android.ANMP.GloftGZHM.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

// Sends Google Analytics hits (Measurement Protocol) for the game
public class GoogleAnalyticsTracker
{
    public static String collectUrl = "https://www.google-analytics.com/collect";
    static final String trackingId = "YOUR_GA_TRACKING_ID";
    static String clientId = null;
    static final HashMap<String, Long> timingStarts = new HashMap<String, Long>();

    public static void startTracking(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("GoogleAnalytics", 0);
        clientId = prefs.getString("clientId", null);
        if (clientId == null)
        {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString("clientId", clientId).commit();
        }
    }

    public static synchronized void startTimingTracking(String category, long time)
    {
        timingStarts.put(category, time);
    }

    // sends the time since startTimingTracking of the category
    public static synchronized void stopTimingTracking(String category, long time, String name, String label)
    {
        Long start = timingStarts.remove(category);
        if (clientId == null || start == null)
            return;
        send("t=timing&utc=" + Uri.encode(category) + "&utv=" + Uri.encode(name) + "&utt=" + (time - start) + "&utl=" + Uri.encode(label));
    }

    static void send(String hit)
    {
        final String body = "v=1&tid=" + trackingId + "&cid=" + clientId + "&" + hit;
        new Thread(() -> {
            HttpURLConnection connection = null;
            try
            {
                connection = (HttpURLConnection) new URL(collectUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                connection.getResponseCode();
            } catch (Exception e)
            {
            } finally
            {
                if (connection != null)
                    connection.disconnect();
            }
        }).start();
    }
}
