package com.solsatra.android.ANMP.GloftGZHM;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import java.util.ArrayList;
import java.util.List;

// Key/value pairs shared between the publisher's apps: each app serves its own
// through this provider (content://<package>.KeyProvider/key/) and reads the others'.
public class DataSharing extends ContentProvider
{
    static final List<String> providerAuthorities = new ArrayList<String>();

    SQLiteDatabase database;

    public static String getSharedValue(String key)
    {
        String ownAuthority = SUtils.getContext().getPackageName() + ".KeyProvider";
        synchronized (providerAuthorities)
        {
            loadProviderAuthorities();
            String value = queryValue(ownAuthority, key);
            if (value != null)
                return value;
            for (String authority : providerAuthorities)
            {
                value = authority.equals(ownAuthority) ? null : queryValue(authority, key);
                if (value != null)
                {
                    // keep a copy for this app
                    new SharedKeyWriter(key, value).start();
                    return value;
                }
            }
        }
        return null;
    }

    public static void setSharedValue(String key, String value)
    {
        synchronized (providerAuthorities)
        {
            loadProviderAuthorities();
        }
        new KeyBroadcastWriter(key, value).start();
    }

    public static void deleteSharedValue(String key)
    {
        synchronized (providerAuthorities)
        {
            loadProviderAuthorities();
        }
        new KeyDeleter(key).start();
    }

    // the KeyProviders of this app and of the installed apps signed with its key
    static void loadProviderAuthorities()
    {
        if (!providerAuthorities.isEmpty())
            return;
        PackageManager packageManager = SUtils.getContext().getPackageManager();
        String ownPackage = SUtils.getContext().getPackageName();
        for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS))
            if (info.providers != null && (info.packageName.equals(ownPackage) || packageManager.checkSignatures(ownPackage, info.packageName) == PackageManager.SIGNATURE_MATCH))
                for (ProviderInfo provider : info.providers)
                    if (provider.authority != null && provider.authority.endsWith(".KeyProvider"))
                        providerAuthorities.add(provider.authority);
    }

    static String queryValue(String authority, String key)
    {
        try
        {
            Cursor cursor = SUtils.getContext().getContentResolver().query(Uri.parse("content://" + authority + "/key/"), new String[] { "value" }, "key=?", new String[] { key }, null);
            String value = null;
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                    value = cursor.getString(0);
                cursor.close();
            }
            return value;
        } catch (Exception e)
        {
            return null;
        }
    }

    static void AddOrUpdate(Uri uri, String key, String value)
    {
        try
        {
            ContentResolver resolver = SUtils.getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            if (resolver.update(uri, values, "key=?", new String[] { key }) == 0)
                resolver.insert(uri, values);
        } catch (Exception e)
        {
        }
    }

    @Override
    public boolean onCreate()
    {
        database = getContext().openOrCreateDatabase("KeyProvider.db", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS keys (key TEXT PRIMARY KEY, value TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return database.query("keys", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        database.insert("keys", null, values);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return database.update("keys", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return database.delete("keys", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }
}
