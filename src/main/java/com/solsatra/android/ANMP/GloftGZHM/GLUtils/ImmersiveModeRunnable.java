/*
 * Wraps an activity in a Runnable so that LowProfileListener.MakeImmersive(activity) can be
 * scheduled as a task.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.app.Activity;

final class ImmersiveModeRunnable implements Runnable {

    final Activity activity;

    ImmersiveModeRunnable(Activity aActivity){
        activity = aActivity;
    }

    @Override
    public void run() {
        LowProfileListener.MakeImmersive(activity);
    }
}
