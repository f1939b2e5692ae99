/*
 * Shows the shared SUtils toast with the check_connection string and the parent's duration,
 * creating the toast on first use and reusing it afterwards.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.view.View;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftGZHM.R;

class ToastShowRunnable implements Runnable {

    final ToastDurationRunnable parent;


    ToastShowRunnable(ToastDurationRunnable aParent){
        parent = aParent;
    }

    @Override
    public void run() {
        try {
            if (SUtils.toast == null)
                SUtils.toast = Toast.makeText(SUtils.getContext(), R.string.check_connection, parent.duration);
            // Text and duration are reapplied on every run, so a reused toast carries the current
            // duration.
            SUtils.toast.setText(R.string.check_connection);
            SUtils.toast.setDuration(parent.duration);
            // If the toast's view is already on screen, the run returns without showing it again,
            // so repeated requests do not stack; a null view falls through to show().
            View v = SUtils.toast.getView();
            if (v != null && v.isShown())
                return;
            else
                SUtils.toast.show();
        } catch (Exception e) {
        }
    }


}
