/*
 * On API 14 and later, hides the system bars of an activity, but only when the device has no
 * permanent menu key. ActivateImmersiveMode chooses by API level. Below KitKat it sets the
 * low-profile flag. From KitKat on, it applies a fixed flag mask through MakeImmersive and posts
 * an ImmersiveModeRunnable to run 3 seconds later. onKeyDown re-applies the mode after volume up
 * or down presses.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class LowProfileListener {

    static void MakeImmersive(Activity iActiv) {
            iActiv.getWindow().getDecorView()
                .setSystemUiVisibility(5894);
    }

    public static void onKeyDown(Activity iActiv, int keyCode) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                       if (!ViewConfiguration.get(iActiv.getApplicationContext()).hasPermanentMenuKey()) {
                           if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                              ActivateImmersiveMode(iActiv);
                       }
              }
    }

    public static void ActivateImmersiveMode(Activity iActiv) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                       if (!ViewConfiguration.get(iActiv.getApplicationContext()).hasPermanentMenuKey()) {
                           if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                              iActiv.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                               // Each setSystemUiVisibility call replaces the whole flag set, so
                               // the view ends up with only the low-profile flag.
                               iActiv.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                          }
                          else {
                              MakeImmersive(iActiv);
                              ImmersiveModeRunnable aImmRun = new ImmersiveModeRunnable(iActiv);

                              // new Handler() binds to the calling thread's Looper, so this must
                              // run on a thread that has one, such as the UI thread.
                              new Handler().postDelayed(aImmRun, 3000l);
                          }
                      }
               }
       }
}
