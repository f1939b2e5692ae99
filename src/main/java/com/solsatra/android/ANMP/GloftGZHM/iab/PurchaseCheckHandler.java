/*
 * Handles a purchase result bundle. On success it rebuilds the Purchase from the signed data and
 * signature, and looks the product up in the helper's session store. Depending on the InAppBilling
 * state and a stored item property, it then consumes the purchase, reports it to the purchase
 * callback, or passes it to GMPHelper.handlePurchase. On failure it saves state, resets
 * preferences and reports the error code and message instead. Both report paths clear the incoming
 * bundle, refill it under keys from InAppBilling.nativeQuery, and pass it to a static
 * Bundle-taking method found by reflection.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

class PurchaseCheckHandler extends ResultCallback {
    final GMPHelper helper;

    PurchaseCheckHandler(GMPHelper helper2) {
        helper = helper2;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The int under a4 and the string under a5 build the result, while a7 and a8 hold the data
        // and signature passed to Purchase.
        BillingResponse2 iabResult = new BillingResponse2(bundle.getInt("a4"), bundle.getString("a5"));
        String signedData = bundle.getString("a7");
        String signature = bundle.getString("a8");
        // These stay null unless a message or the matching InAppBilling field exists, so the
        // failure report can carry null byte arrays.
        byte[] messageBytes = null;
        byte[] tempByte = null;
        if (iabResult.isSuccess()) {
            // Any exception on the success path, such as a malformed purchase, is swallowed, and
            // then no report is sent.
            try {
                Purchase purchase = new Purchase(signedData, signature);
                BillingDataStore dataStore = this.helper.getSession();
                String product = dataStore.getString(purchase.getProductId());
                // Ownership is refreshed on every successful result, before currentState is read
                // and whatever branch follows.
                InAppBilling.getInstance().refreshOwnership();
                // In state 3 the purchase is consumed directly with a null listener, and nothing
                // is reported.
                if (InAppBilling.currentState == 3) {
                    GMPUtils.getInstance().consume(InAppBillingPlugin.getActivityContext(), purchase, null);
                } else if (!TextUtils.isEmpty(product)) {
                    InAppBilling.requestToken = product;
                    String success = dataStore.getItemProperty(product, InAppBilling.nativeQuery(0, 72));
                    // Only a product equal to the helper's pendingToken is acted on. The token is
                    // cleared first, so a repeated result for the same product finds it empty and
                    // is ignored.
                    if (!TextUtils.isEmpty(this.helper.pendingToken) && product.equals(this.helper.pendingToken)) {
                        this.helper.pendingToken = null;
                        // The stored item property picks the path: "1" reports the purchase, "0"
                        // hands a purchase with a non-empty token to handlePurchase, and any other
                        // value does nothing.
                        if (!TextUtils.isEmpty(success) && success.equals("1")) {
                            // The order id and token are joined with a pipe; for example, order id
                            // O1 and token T1 give "O1|T1".
                            String metaData = purchase.getOrderId() + "|" + purchase.getToken();
                            // The incoming bundle is reused as the report, so its a4, a5, a7 and
                            // a8 entries are gone after this.
                            bundle.clear();
                            bundle.putInt(InAppBilling.nativeQuery(0, 12), 7);
                            // Each string field falls back to an empty byte array when null, so
                            // this report never stores null under these keys.
                            byte[] tempByte2 = new String().getBytes();
                            String str2 = InAppBilling.nativeQuery(0, 17);
                            if (InAppBilling.requestToken != null) {
                                tempByte2 = InAppBilling.requestToken.getBytes();
                            }
                            bundle.putByteArray(str2, tempByte2);
                            tempByte2 = new String().getBytes();
                            str2 = InAppBilling.nativeQuery(0, 18);
                            if (purchase.getProductId() != null) {
                                tempByte2 = purchase.getProductId().getBytes();
                            }
                            bundle.putByteArray(str2, tempByte2);
                            tempByte2 = new String().getBytes();
                            str2 = InAppBilling.nativeQuery(0, 20);
                            if (InAppBilling.orderData != null) {
                                tempByte2 = InAppBilling.orderData.getBytes();
                            }
                            bundle.putByteArray(str2, tempByte2);
                            tempByte2 = new String().getBytes();
                            str2 = InAppBilling.nativeQuery(0, 27);
                            if (InAppBilling.userInfo != null) {
                                tempByte2 = InAppBilling.userInfo.getBytes();
                            }
                            bundle.putByteArray(str2, tempByte2);
                            tempByte2 = new String().getBytes();
                            str2 = InAppBilling.nativeQuery(0, 21);
                            if (InAppBilling.packageInfo != null) {
                                tempByte2 = InAppBilling.packageInfo.getBytes();
                            }
                            bundle.putByteArray(str2, tempByte2);
                            // The remaining entries add a fixed looked-up string, the order
                            // metadata, the ints 2 and 2 and the purchase's string form.
                            bundle.putByteArray(InAppBilling.nativeQuery(0, 19), InAppBilling.nativeQuery(0, 88).getBytes());
                            bundle.putByteArray(InAppBilling.nativeQuery(0, 22), metaData.getBytes());
                            bundle.putInt(InAppBilling.nativeQuery(0, 14), 2);
                            bundle.putByteArray(InAppBilling.nativeQuery(0, 64), purchase.toString().getBytes());
                            bundle.putInt(InAppBilling.nativeQuery(0, 13), 2);
                            try {
                                // The class and method are resolved by name on each report, and
                                // any lookup or invocation failure is ignored, so the report is
                                // then never delivered.
                                Method purchaseCallback = Class.forName(InAppBilling.nativeQuery(5, 123)).getMethod(InAppBilling.nativeQuery(0, 137), new Class[]{Bundle.class});
                                Object[] objArr = new Object[1];
                                objArr[0] = bundle;
                                purchaseCallback.invoke(null, objArr);
                            } catch (Exception e) {
                            }
                        } else if (!TextUtils.isEmpty(success) && success.equals("0")) {
                            if (!TextUtils.isEmpty(purchase.getToken())) {
                                this.helper.handlePurchase(purchase);
                            }
                        }
                    }
                }
            } catch (Exception e2) {
            }
        } else {
            // On failure, state 8 is saved and preferences are reset before the error report is
            // built.
            InAppBilling.getInstance().saveState(8);
            InAppBilling.getInstance().resetPreferences();
            bundle.clear();
            bundle.putInt(InAppBilling.nativeQuery(0, 12), 2);
            // Unlike the success report, a null requestToken, orderData, userInfo or packageInfo
            // yields a null byte array here; tempByte is reset to null between keys for that
            // reason.
            bundle.putByteArray(InAppBilling.nativeQuery(0, 17), InAppBilling.requestToken != null ? InAppBilling.requestToken.getBytes() : null);
            String item_Props = InAppBilling.nativeQuery(0, 20);
            if (InAppBilling.orderData != null) {
                tempByte = InAppBilling.orderData.getBytes();
            }
            bundle.putByteArray(item_Props, tempByte);
            tempByte = null;
            String item_Props2 = InAppBilling.nativeQuery(0, 27);
            if (InAppBilling.userInfo != null) {
                tempByte = InAppBilling.userInfo.getBytes();
            }
            bundle.putByteArray(item_Props2, tempByte);
            tempByte = null;
            String item_Props3 = InAppBilling.nativeQuery(0, 21);
            if (InAppBilling.packageInfo != null) {
                tempByte = InAppBilling.packageInfo.getBytes();
            }
            bundle.putByteArray(item_Props3, tempByte);
            // GMPUtils supplies the message text for the failure code, and a null message leaves
            // messageBytes null.
            String mesg = GMPUtils.getInstance().getErrorMessage(iabResult.code);
            if (mesg != null) {
                messageBytes = mesg.getBytes();
            }
            bundle.putByteArray(InAppBilling.nativeQuery(0, 63), messageBytes);
            // The raw code goes in as an int next to its message, and the two trailing ints are 3
            // and -3, where the success report uses 2 and 2.
            bundle.putInt(InAppBilling.nativeQuery(0, 62), iabResult.code);
            bundle.putInt(InAppBilling.nativeQuery(0, 14), 3);
            bundle.putInt(InAppBilling.nativeQuery(0, 13), -3);
            try {
                // Any lookup or invocation failure is ignored here as well.
                Method purchaseCallback2 = Class.forName(InAppBilling.nativeQuery(5, 123)).getMethod(InAppBilling.nativeQuery(0, 137), new Class[]{Bundle.class});
                Object[] objArr2 = new Object[1];
                objArr2[0] = bundle;
                purchaseCallback2.invoke(null, objArr2);
            } catch (Exception e3) {
            }
        }
    }
}
