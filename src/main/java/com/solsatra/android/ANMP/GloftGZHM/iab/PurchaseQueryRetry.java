/*
 * Runnable that sleeps five seconds and then runs a fresh PurchaseQueryTask with the same utils,
 * listener and bundle.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class PurchaseQueryRetry implements Runnable {
    final Bundle bundle;
    final PurchaseQueryTask task;

    PurchaseQueryRetry(PurchaseQueryTask task2, Bundle bundle2) {
        this.task = task2;
        this.bundle = bundle2;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the wait, and the retry still runs.
            Thread.sleep(5000);
        } catch (Exception e) {
        }
        new PurchaseQueryTask(this.task.utils, this.task.listener).execute(this.bundle, InAppBillingPlugin.getActivityContext());
    }
}
