/*
 * Re-examines a purchase result. It finds the stored product by the purchase's product id, or else
 * by the response field of a BillingResponse decoded from the developer payload. With no product
 * found, it schedules itself again after five seconds through ShortDelayedRetry, unless the
 * payload message is "1" or the store already holds items. With a product found and a state other
 * than 3, it records the product and token on InAppBilling and calls handlePurchase when the
 * stored property is "0".
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftGZHM.iab.common.Base64;

class RetryHandler extends ResultCallback {
    final GMPHelper helper;

    RetryHandler(GMPHelper helper2) {
        helper = helper2;
    }

    @Override
    public void onResult(Bundle bundle) {
        BillingResponse2 iabResult = new BillingResponse2(bundle.getInt("a4"), bundle.getString("a5"));
        String signedData = bundle.getString("a7");
        String signature = bundle.getString("a8");
        // An unsuccessful result is ignored, and any exception below is swallowed.
        if (iabResult.isSuccess()) {
            try {
                Purchase purchase = new Purchase(signedData, signature);
                BillingDataStore dataStore = this.helper.getSession();
                String product = dataStore.getString(purchase.getProductId());
                BillingResponse bResponse = new BillingResponse(new String(Base64.decode(purchase.getDeveloperPayload())));
                // The payload's response field is only a fallback lookup key, used when the
                // product id finds nothing.
                if (TextUtils.isEmpty(product) && !TextUtils.isEmpty(bResponse.getResponse())) {
                    product = dataStore.getString(bResponse.getResponse());
                }
                if (TextUtils.isEmpty(product)) {
                    String response = bResponse.getMessage();
                    // A payload message of "1" ends handling with no retry.
                    if (!TextUtils.isEmpty(response) && response.equals("1")) {
                        return;
                    }
                    dataStore.initialize();
                    int itemSize = dataStore.getItemCount();
                    // Any item in the store stops retrying, whether or not the payload names a
                    // product.
                    if (itemSize > 0 && !TextUtils.isEmpty(bResponse.getResponse())) {
                        return;
                    }
                    if (itemSize > 0) {
                        return;
                    }
                    // item list not available yet: retry later with a copy of the bundle
                    bundle.putInt("retries", bundle.getInt("retries", 0) + 1);
                    // A copy is passed so the delayed pass reads a snapshot including the new
                    // count.
                    new Thread(new ShortDelayedRetry(this, this, new Bundle(bundle))).start();
                    InAppBilling.getInstance().refreshOwnership();
                } else {
                    InAppBilling.getInstance().refreshOwnership();
                    // State 3 skips all further work, even with a known product.
                    if (InAppBilling.currentState != 3 && !TextUtils.isEmpty(product)) {
                        InAppBilling.requestToken = product;
                        // pendingSku receives the purchase token.
                        InAppBilling.pendingSku = purchase.getToken();
                        dataStore.initialize();
                        dataStore.selectItem(product);
                        // Only "0" with a non-empty token leads to handlePurchase.
                        String success = dataStore.getItemProperty(product, InAppBilling.nativeQuery(0, 72));
                        if (!TextUtils.isEmpty(success) && success.equals("0") && !TextUtils.isEmpty(purchase.getToken())) {
                            this.helper.handlePurchase(purchase);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
