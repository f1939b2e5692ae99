/*
 * Connects activity lifecycle callbacks to the billing layer. onCreate records the activity in a
 * static field that other classes read and then initializes InAppBilling. The other callbacks are
 * passed on to the current billing handler only once one exists. onActivityResult returns false
 * when there is no handler, otherwise the handler's answer.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;

public class InAppBillingPlugin
implements PluginListener {

    /**
     * Static, so it keeps the last activity passed to onCreate; getActivityContext returns null
     * before the first onCreate.
     */
    private static Activity activityContext = null;

    public static Activity getActivityContext() {
        return activityContext;
    }

    @Override
    public void onDestroy() {
        BaseBillingHandler baseBillingHandler = InAppBilling.getInstance().getBillingHelper();
        if (baseBillingHandler != null) {
            baseBillingHandler.onDestroy();
        }
    }

    @Override
    public void onCreate(Activity activity, ViewGroup group) {
        // Must be set before init, because startBilling posts work to this activity's UI thread.
        activityContext = activity;
        InAppBilling.init(activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        BaseBillingHandler baseBillingHandler = InAppBilling.getInstance().getBillingHelper();
        return baseBillingHandler != null ? baseBillingHandler.onActivityResult(requestCode, resultCode, intent) : false;
    }

    @Override
    public void onPause() {
        BaseBillingHandler baseBillingHandler = InAppBilling.getInstance().getBillingHelper();
        if (baseBillingHandler != null) {
            baseBillingHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        BaseBillingHandler baseBillingHandler = InAppBilling.getInstance().getBillingHelper();
        if (baseBillingHandler != null) {
            baseBillingHandler.onResume();
        }
    }

    @Override
    public void onStart() {
        BaseBillingHandler baseBillingHandler = InAppBilling.getInstance().getBillingHelper();
        if (baseBillingHandler != null) {
            baseBillingHandler.onStart();
        }
    }
}
