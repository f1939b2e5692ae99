package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

// The big picture of a push: its image is a URL or the name of one of the game's assets
public class RemoteImageManager
{
    static Bitmap asset = null;

    public static boolean GetLocalAsset(Context context)
    {
        String source = SimplifiedAndroidUtils.bigPictureSource;
        try
        {
            InputStream in = source.contains("://") ? new URL(source).openStream() : context.getAssets().open(source);
            asset = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (Exception e)
        {
            asset = null;
        }
        return asset != null;
    }

    public static Bitmap GetAsset()
    {
        return asset;
    }
}
