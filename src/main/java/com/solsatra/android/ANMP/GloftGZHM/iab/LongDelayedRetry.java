/*
 * Runnable that sleeps ten seconds on its own thread, then passes the stored bundle back to the
 * stored callback.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class LongDelayedRetry implements Runnable {
    final Bundle bundle;
    final ResultCallback target;

    LongDelayedRetry(PurchaseHandler owner, ResultCallback target2, Bundle bundle2) {
        target = target2;
        bundle = bundle2;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the wait, and the callback still runs afterwards.
            Thread.sleep(10000L);
        } catch (Exception e) {
        }
        this.target.onResult(this.bundle);
    }
}
