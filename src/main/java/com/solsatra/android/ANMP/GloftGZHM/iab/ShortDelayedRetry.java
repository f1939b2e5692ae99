/*
 * Runnable that sleeps five seconds and then passes the stored bundle back to the stored callback.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class ShortDelayedRetry implements Runnable {
    final Bundle bundle;
    final ResultCallback target;

    ShortDelayedRetry(RetryHandler owner, ResultCallback target2, Bundle bundle2) {
        target = target2;
        bundle = bundle2;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the wait, and the callback still runs.
            Thread.sleep(5000);
        } catch (Exception e) {
        }
        this.target.onResult(this.bundle);
    }
}
