/*
 * Starts a purchase on a background task. It checks that GMPUtils is set up, marks an async
 * operation, asks the billing service for a buy intent, and launches the returned sender through
 * reflectively found methods. The request code and listener are stored on GMPUtils before launch,
 * so the later result can be routed back. Each failure after setup is reported to the listener as
 * an a4 code. A setup failure with no listener goes directly to the reflective static report
 * method. endAsync is called on every path that got past startAsync.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import java.lang.reflect.Method;

class PurchaseFlowTask extends IABAsyncTask {
    ResultCallback listener = null;
    final GMPUtils utils;

    public PurchaseFlowTask(GMPUtils utils2, ResultCallback listener2) {
        this.utils = utils2;
        this.listener = listener2;
    }

    @Override
    protected Integer doInBackground(Bundle bundle) {
        // The sku (a1), request code (a9) and extra data (a6) are read before the bundle is
        // cleared below, and the product type is fixed to inapp.
        String paramSku = bundle.getString("a1");
        String paramType = "inapp";
        int requestCode = bundle.getInt("a9");
        String extraData = bundle.getString("a6");
        try {
            // checkSetupDone runs before startAsync. A failure in either becomes -1010, and no
            // endAsync follows because no async operation was started.
            this.utils.checkSetupDone(" ");
            this.utils.startAsync(" ");
        } catch (Exception e) {
            Bundle eBundle = new Bundle();
            // With a listener the caller only receives a4 = -1010; without one, a full error
            // report is built and sent straight to the static report method.
            if (this.listener != null) {
                eBundle.putInt("a4", -1010);
                this.listener.onResult(eBundle);
            } else {
                eBundle.putInt(InAppBilling.nativeQuery(0, 12), 2);
                // Shared empty fallback used for every null string field of this report.
                byte[] tempByte = new String().getBytes();
                String str = InAppBilling.nativeQuery(0, 17);
                byte[] tempByte2 = InAppBilling.requestToken != null ? InAppBilling.requestToken.getBytes() : tempByte;
                eBundle.putByteArray(str, tempByte2);
                String str2 = InAppBilling.nativeQuery(0, 20);
                byte[] tempByte3 = InAppBilling.requestToken != null ? InAppBilling.requestToken.getBytes() : tempByte;
                eBundle.putByteArray(str2, tempByte3);
                String str3 = InAppBilling.nativeQuery(0, 27);
                byte[] tempByte5 = InAppBilling.userInfo != null ? InAppBilling.userInfo.getBytes() : tempByte;
                eBundle.putByteArray(str3, tempByte5);
                String str4 = InAppBilling.nativeQuery(0, 21);
                byte[] tempByte4 = InAppBilling.packageInfo != null ? InAppBilling.packageInfo.getBytes() : tempByte;
                eBundle.putByteArray(str4, tempByte4);
                String mesg = this.utils.getErrorMessage(-1010);
                byte[] messageBytes = null;
                if (mesg != null) {
                    messageBytes = mesg.getBytes();
                }
                eBundle.putByteArray(InAppBilling.nativeQuery(0, 63), messageBytes);
                eBundle.putInt(InAppBilling.nativeQuery(0, 62), -1010);
                // The ints 1 and -3 go with this setup-failure report.
                eBundle.putInt(InAppBilling.nativeQuery(0, 14), 1);
                eBundle.putInt(InAppBilling.nativeQuery(0, 13), -3);
                try {
                    Class.forName(InAppBilling.nativeQuery(5, 123)).getMethod(InAppBilling.nativeQuery(0, 137), new Class[]{Bundle.class}).invoke(null, new Object[]{eBundle});
                } catch (Exception e1) {
                }
            }
            // The task's Integer result is always 0; outcomes travel only through bundles.
            return new Integer(0);
        }
        // The request bundle is reused to carry the result back to the listener.
        bundle.clear();
        try {
            // Uses billing API version 3 and the app's own package name, and a non-zero response
            // code is passed through as a4.
            Bundle buyIntentBundle = this.utils.service.getBuyIntent(3, this.utils.activity.getPackageName(), paramSku, paramType, extraData);
            int res = this.utils.getResponseCode(buyIntentBundle);
            if (res != 0) {
                bundle.putInt("a4", res);
            } else {
                // Fetches a value from the response bundle through a method looked up by name,
                // then reads a string from it with one of two methods chosen by whether the SDK
                // level is below 17.
                Object buyIntentCommand = buyIntentBundle.getClass().getMethod(InAppBilling.nativeQuery(0, 207), new Class[]{String.class}).invoke(buyIntentBundle, new Object[]{InAppBilling.nativeQuery(0, 2)});
                Class<?> intentClass = buyIntentCommand.getClass();
                String responseCodeString = (String) (Build.VERSION.SDK_INT < 17 ? intentClass.getMethod(InAppBilling.nativeQuery(0, 209), new Class[0]) : intentClass.getMethod(InAppBilling.nativeQuery(0, 208), new Class[0])).invoke(buyIntentCommand, new Object[0]);
                // If that string does not match the expected looked-up value, the flow ends with
                // -1008 and nothing is launched.
                if (!responseCodeString.equals(InAppBilling.nativeQuery(0, 86))) {
                    bundle.putInt("a4", -1008);
                    this.utils.endAsync();
                    this.listener.onResult(bundle);
                    return new Integer(0);
                }
                Object intentSender = intentClass.getMethod(InAppBilling.nativeQuery(0, 210), new Class[0]).invoke(buyIntentCommand, new Object[0]);
                // These are stored before launch so that the result arriving later can be matched
                // to this request and its listener.
                this.utils.requestCode = requestCode;
                this.utils.callback = this.listener;
                // launch the purchase UI through a reflectively resolved activity method
                Class sendIntentSenderClass = Class.forName(InAppBilling.nativeQuery(0, 199));
                Method sendIntentSender = sendIntentSenderClass.getMethod(InAppBilling.nativeQuery(0, 211), new Class[]{IntentSender.class, Integer.TYPE, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE});
                // The launch happens only when the string still matches, and it passes the sender,
                // the request code, a blank Intent and three zeros.
                if (!(sendIntentSenderClass == null || sendIntentSender == null || !responseCodeString.equals(InAppBilling.nativeQuery(0, 86)))) {
                    sendIntentSender.invoke((Activity) this.utils.activity, new Object[]{intentSender, Integer.valueOf(requestCode), new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)});
                }
                // After a launch the listener is not called here; it stays on GMPUtils.callback
                // for the later result.
                this.utils.endAsync();
                return new Integer(0);
            }
        } catch (Exception e2) {
            Exception exc = e2;
            // Maps the failure type to a4: RemoteException gives -1001, SendIntentException gives
            // -1004, and anything else gives -1010. Exceptions raised inside reflective invoke
            // calls arrive wrapped, so they take the -1010 branch.
            if (RemoteException.class.isAssignableFrom(exc.getClass())) {
                bundle.putInt("a4", -1001);
            } else if (IntentSender.SendIntentException.class.isAssignableFrom(exc.getClass())) {
                bundle.putInt("a4", -1004);
            } else {
                bundle.putInt("a4", -1010);
            }
        }
        // This point is reached for a non-zero response code or a caught exception, and the
        // listener receives the bundle with a4 set.
        if (this.listener != null) {
            this.utils.endAsync();
            this.listener.onResult(bundle);
        }
        // Without a listener the result is dropped, but endAsync still runs.
        this.utils.endAsync();
        return new Integer(0);
    }
}
