/*
 * Carries a toast duration and, when run, hands a ToastShowRunnable to SUtils.runOnUiThread to
 * show the check_connection toast.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

final class ToastDurationRunnable implements Runnable {

    final int duration;

    ToastDurationRunnable(int aDuration){
        duration = aDuration;
    }

    @Override
    public void run() {
        SUtils.runOnUiThread(new ToastShowRunnable(this));
    }
}
