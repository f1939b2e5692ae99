package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class SUtils
{
    private static Context context = null;
    static Toast toast = null;

    public static Context getContext()
    {
        return context;
    }

    public static void setContext(Context aContext)
    {
        context = aContext;
    }

    public static void runOnUiThread(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // shows the "check your connection" toast; called by the engine
    public static void ShowCheckConnectionToast(int duration)
    {
        new ToastDurationRunnable(duration).run();
    }

    public static String getPreferenceString(String key, String defaultValue, String prefsName)
    {
        Object value = context.getSharedPreferences(prefsName, 0).getAll().get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static String getPreferenceString(String key, String prefsName)
    {
        return getPreferenceString(key, "", prefsName);
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue, String prefsName)
    {
        return context.getSharedPreferences(prefsName, 0).getBoolean(key, defaultValue);
    }

    public static void setPreference(String key, Object value, String prefsName)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static void removePreference(String key, String prefsName)
    {
        context.getSharedPreferences(prefsName, 0).edit().remove(key).commit();
    }

    // the whole file as text, or null when it can't be read
    public static String ReadFile(String path)
    {
        try
        {
            FileInputStream in = new FileInputStream(path);
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length)
                read += in.read(data, read, data.length - read);
            in.close();
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            return null;
        }
    }

    public static boolean WriteFile(String path, String data)
    {
        try
        {
            new File(path).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.close();
            return true;
        } catch (Exception e)
        {
            return false;
        }
    }

    // values a distributor injects into the package's assets
    public static String getInjectedIGP()
    {
        return getInjectedValue("injected_igp");
    }

    public static String getInjectedSerialKey()
    {
        return getInjectedValue("injected_serial_key");
    }

    private static String getInjectedValue(String assetName)
    {
        byte[] data = ResLoader.getBytes(assetName);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8).trim();
    }

    // the active network's type: ConnectivityManager.TYPE_WIFI (1), TYPE_MOBILE (0)..., or -1 when offline
    public static int CheckConnectionType()
    {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (info == null || !info.isConnected()) ? -1 : info.getType();
    }
}
