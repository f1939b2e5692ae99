/*
 * Runs an IABAsyncTask's background work with the stored Bundle, then hands the int result, boxed
 * as an Integer, to the task's postResult.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class BackgroundRunnable
implements Runnable {
    final IABAsyncTask task;

    final Bundle args;

    BackgroundRunnable(IABAsyncTask asynctask, Bundle bundle) {
        task = asynctask;
        args = bundle;
    }

    @Override
    public void run() {
        int result = task.doInBackground(args);
        task.postResult(Integer.valueOf(result));
    }
}
