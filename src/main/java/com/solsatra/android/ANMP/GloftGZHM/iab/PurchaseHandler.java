/*
 * Handles a purchase result bundle. On success it rebuilds the Purchase, refreshes ownership and
 * picks one of three paths. In InAppBilling state 3 it schedules one re-run of itself ten seconds
 * later through LongDelayedRetry, counted under the bundle's retries key. A product known to the
 * session store is reported or handed to GMPHelper.handlePurchase according to a stored item
 * property. An unknown product is decided by the message of a BillingResponse decoded from the
 * purchase's Base64 developer payload. Reports go to a static Bundle-taking method found by
 * reflection.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftGZHM.iab.common.Base64;

import java.lang.reflect.Method;

class PurchaseHandler extends ResultCallback {
    final GMPHelper helper;

    PurchaseHandler(GMPHelper helper2) {
        helper = helper2;
    }

    @Override
    public void onResult(Bundle bundle) {
        BillingResponse2 iabResult = new BillingResponse2(bundle.getInt("a4"), bundle.getString("a5"));
        String signedData = bundle.getString("a7");
        String signature = bundle.getString("a8");
        // This variable holds the retries count read from the bundle in state 3.
        int status = 0;
        // An unsuccessful result is ignored; there is no error report on this path.
        if (iabResult.isSuccess()) {
            try {
                Purchase purchase = new Purchase(signedData, signature);
                BillingDataStore dataStore = this.helper.getSession();
                String product = dataStore.getString(purchase.getProductId());
                InAppBilling.getInstance().refreshOwnership();
                String response;
                BillingResponse bResponse;
                if (InAppBilling.currentState == 3) {
                    // retries starts at 0. The first pass sets it to 1 before copying the bundle,
                    // so the delayed pass sees 1 and does not schedule again, which allows at most
                    // one retry per result.
                    status = bundle.getInt("retries", 0);
                    if (status == 0) {
                        int status2 = status + 1;
                        bundle.putInt("retries", status2);
                        // The copy keeps the delayed run apart from later changes to this bundle,
                        // and this handler is passed as both owner and target.
                        new Thread(new LongDelayedRetry(this, this, new Bundle(bundle))).start();
                    }
                } else if (!TextUtils.isEmpty(product)) {
                    // The product is recorded as requestToken and selected in the freshly
                    // initialized store before its property is read.
                    InAppBilling.requestToken = product;
                    dataStore.initialize();
                    dataStore.selectItem(product);
                    response = dataStore.getItemProperty(product, InAppBilling.nativeQuery(0, 72));
                    if (!TextUtils.isEmpty(response) && response.equals("1")) {
                        // For example, order id O1 and token T1 give the metadata "O1|T1".
                        String metaData = purchase.getOrderId() + "|" + purchase.getToken();
                        // The incoming bundle is reused as the report, dropping a4, a5, a7, a8 and
                        // retries.
                        bundle.clear();
                        bundle.putInt(InAppBilling.nativeQuery(0, 12), 7);
                        // Each field falls back to an empty byte array when its source string is
                        // null.
                        byte[] tempByte = new String().getBytes();
                        String item_Props = InAppBilling.nativeQuery(0, 17);
                        if (InAppBilling.requestToken != null) {
                            tempByte = InAppBilling.requestToken.getBytes();
                        }
                        bundle.putByteArray(item_Props, tempByte);
                        tempByte = new String().getBytes();
                        item_Props = InAppBilling.nativeQuery(0, 18);
                        if (purchase.getProductId() != null) {
                            tempByte = purchase.getProductId().getBytes();
                        }
                        bundle.putByteArray(item_Props, tempByte);
                        tempByte = new String().getBytes();
                        item_Props = InAppBilling.nativeQuery(0, 20);
                        if (InAppBilling.orderData != null) {
                            tempByte = InAppBilling.orderData.getBytes();
                        }
                        bundle.putByteArray(item_Props, tempByte);
                        tempByte = new String().getBytes();
                        item_Props = InAppBilling.nativeQuery(0, 27);
                        if (InAppBilling.userInfo != null) {
                            tempByte = InAppBilling.userInfo.getBytes();
                        }
                        bundle.putByteArray(item_Props, tempByte);
                        tempByte = new String().getBytes();
                        item_Props = InAppBilling.nativeQuery(0, 21);
                        if (InAppBilling.packageInfo != null) {
                            tempByte = InAppBilling.packageInfo.getBytes();
                        }
                        bundle.putByteArray(item_Props, tempByte);
                        // The remaining entries add a fixed looked-up string, the order metadata,
                        // the ints 2 and 2 and the purchase's string form.
                        bundle.putByteArray(InAppBilling.nativeQuery(0, 19), InAppBilling.nativeQuery(0, 88).getBytes());
                        bundle.putByteArray(InAppBilling.nativeQuery(0, 22), metaData.getBytes());
                        bundle.putInt(InAppBilling.nativeQuery(0, 14), 2);
                        bundle.putByteArray(InAppBilling.nativeQuery(0, 64), purchase.toString().getBytes());
                        bundle.putInt(InAppBilling.nativeQuery(0, 13), 2);
                        try {
                            // Any lookup or invocation failure is ignored, and then the report is
                            // never delivered.
                            Method purchaseCallback = Class.forName(InAppBilling.nativeQuery(5, 123)).getMethod(InAppBilling.nativeQuery(0, 137), new Class[]{Bundle.class});
                            Object[] objArr = new Object[1];
                            objArr[0] = bundle;
                            purchaseCallback.invoke(null, objArr);
                        } catch (Exception e) {
                        }
                    } else if (!TextUtils.isEmpty(response) && response.equals("0") && !TextUtils.isEmpty(purchase.getToken())) {
                        this.helper.handlePurchase(purchase);
                    }
                } else {
                    // With no stored product, the developer payload is Base64-decoded and parsed,
                    // and its message takes the place of the item property. A decode or parse
                    // failure is swallowed by the outer catch.
                    bResponse = new BillingResponse(new String(Base64.decode(purchase.getDeveloperPayload())));
                    response = null;
                    if (bResponse != null) {
                        response = bResponse.getMessage();
                    }
                    if (!TextUtils.isEmpty(response) && response.equals("1")) {
                        String metaData2 = purchase.getOrderId() + "|" + purchase.getToken();
                        bundle.clear();
                        bundle.putInt(InAppBilling.nativeQuery(0, 12), 7);
                        // This report leaves the requestToken key empty because no stored product
                        // was found; otherwise it matches the report above.
                        bundle.putByteArray(InAppBilling.nativeQuery(0, 17), new String().getBytes());
                        byte[] tempByte2 = new String().getBytes();
                        String str2 = InAppBilling.nativeQuery(0, 18);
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
                        bundle.putByteArray(InAppBilling.nativeQuery(0, 19), InAppBilling.nativeQuery(0, 88).getBytes());
                        bundle.putByteArray(InAppBilling.nativeQuery(0, 22), metaData2.getBytes());
                        bundle.putInt(InAppBilling.nativeQuery(0, 14), 2);
                        bundle.putByteArray(InAppBilling.nativeQuery(0, 64), purchase.toString().getBytes());
                        bundle.putInt(InAppBilling.nativeQuery(0, 13), 2);
                        try {
                            Method purchaseCallback2 = Class.forName(InAppBilling.nativeQuery(5, 123)).getMethod(InAppBilling.nativeQuery(0, 137), new Class[]{Bundle.class});
                            Object[] objArr2 = new Object[1];
                            objArr2[0] = bundle;
                            purchaseCallback2.invoke(null, objArr2);
                        } catch (Exception e) {
                        }
                    } else if (!TextUtils.isEmpty(response) && response.equals("0") && !TextUtils.isEmpty(purchase.getToken())) {
                        this.helper.handlePurchase(purchase);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
