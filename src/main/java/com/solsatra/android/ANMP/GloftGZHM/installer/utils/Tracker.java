package com.solsatra.android.ANMP.GloftGZHM.installer.utils;

import android.net.Uri;
import android.os.Build;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.HTTP;

// Tells the tracking server that the game was started on a device it does not support
public class Tracker
{
  public static String unsupportedDeviceUrl = "http://tracking.example/redir/unsupported.php?game=GZHM";

  public static void UnsupportedDeviceTracker()
  {
    final String url = unsupportedDeviceUrl + "&device=" + Uri.encode(Build.MANUFACTURER + "_" + Build.MODEL) + "&f=" + Uri.encode(Build.VERSION.RELEASE) + "&abi=" + Uri.encode(Build.SUPPORTED_ABIS[0]);
    new Thread(() -> new HTTP().sendByGet(url)).start();
  }
}
