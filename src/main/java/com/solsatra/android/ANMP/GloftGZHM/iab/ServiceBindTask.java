/*
 * Binds to the billing service on a background task. A ServiceBindListener receives the cleared
 * params bundle and reports the result once connected.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.content.Intent;
import android.os.Bundle;

class ServiceBindTask extends IABAsyncTask {
    ResultCallback listener = null;
    final GMPUtils utils;

    public ServiceBindTask(GMPUtils utils2, ResultCallback listener2) {
        this.utils = utils2;
        this.listener = listener2;
    }

    @Override
    protected Integer doInBackground(Bundle params) {
        params.clear();
        if (!this.utils.isSetup) {
            // The listener is kept on GMPUtils.connection so the same object is used for the bind.
            this.utils.connection = new ServiceBindListener(this, params);
            Intent getBillingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            getBillingIntent.setPackage("com.android.vending");
            // previousState 1 marks that no matching service exists or that the bind was refused,
            // and no listener is called in either case.
            if (!InAppBillingPlugin.getActivityContext().getPackageManager().queryIntentServices(getBillingIntent, 0).isEmpty()) {
                if (!InAppBillingPlugin.getActivityContext().bindService(getBillingIntent, this.utils.connection, 1)) {
                    InAppBilling.previousState = 1;
                }
            } else {
                InAppBilling.previousState = 1;
            }
            return new Integer(0);
        }
        // A second setup after success throws instead of binding again.
        throw new IllegalStateException("IAB helper is already set up.");
    }
}
