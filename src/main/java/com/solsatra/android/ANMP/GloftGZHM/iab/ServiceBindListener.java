/*
 * Connection callbacks for the billing service bind started by ServiceBindTask. On connect they
 * store the service interface on GMPUtils, check in-app billing support at API version 3, and
 * report the code as a4 to the task's listener. On disconnect they drop the service and set
 * InAppBilling.previousState to 2.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

class ServiceBindListener implements ServiceConnection {
    final Bundle bundle;
    final ServiceBindTask task;

    ServiceBindListener(ServiceBindTask task2, Bundle bundle2) {
        this.task = task2;
        this.bundle = bundle2;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        this.task.utils.service = IInAppBillingService.Stub.asInterface(service);
        String packageName = this.task.utils.activity.getPackageName();
        try {
            int response = this.task.utils.service.isBillingSupported(3, packageName, "inapp");
            if (response != 0) {
                this.bundle.putInt("a4", response);
            } else {
                this.bundle.putInt("a4", response);
                // isSetup becomes true only for response 0; ServiceBindTask checks this flag to
                // refuse a second bind.
                this.task.utils.isSetup = true;
            }
        } catch (RemoteException e) {
            // -1001 marks a remote failure, the same code PurchaseFlowTask uses.
            this.bundle.putInt("a4", -1001);
        }
        // The bundle is the one ServiceBindTask cleared, and with no listener the result is kept
        // only in isSetup.
        if (this.task.listener != null) {
            this.task.listener.onResult(this.bundle);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        InAppBilling.previousState = 2;
        this.task.utils.service = null;
    }
}
