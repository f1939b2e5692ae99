/*
 * Turns a restore result into a report for the static Bundle-taking method found by reflection.
 * The bundle is cleared and refilled with the shared InAppBilling strings, and the owned product
 * ids are included only when the result succeeded.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class RestoreHandler extends ResultCallback {
    final GMPHelper helper;

    RestoreHandler(GMPHelper helper2) {
        helper = helper2;
    }

    @Override
    public void onResult(Bundle bundle) {
        BillingResponse2 iabResult = new BillingResponse2(bundle.getInt("a4"), bundle.getString("a5"));
        // Read before the clear, since clearing drops it.
        String ownedProductIds = bundle.getString(InAppBilling.nativeQuery(0, 24));
        bundle.clear();
        bundle.putInt(InAppBilling.nativeQuery(0, 12), 17);
        byte[] tempByte = new String().getBytes();
        String item_Props = InAppBilling.nativeQuery(0, 20);
        // This key takes requestToken, with empty bytes when it is null.
        if (InAppBilling.requestToken != null) {
            tempByte = InAppBilling.requestToken.getBytes();
        }
        bundle.putByteArray(item_Props, tempByte);
        tempByte = new String().getBytes();
        bundle.putByteArray(InAppBilling.nativeQuery(0, 27), InAppBilling.userInfo != null ? InAppBilling.userInfo.getBytes() : tempByte);
        tempByte = new String().getBytes();
        bundle.putByteArray(InAppBilling.nativeQuery(0, 21), InAppBilling.packageInfo != null ? InAppBilling.packageInfo.getBytes() : tempByte);
        bundle.putInt(InAppBilling.nativeQuery(0, 14), 1);
        // On failure empty bytes are sent instead. On success the ids string must be non-null, or
        // this line throws before the report.
        bundle.putByteArray(InAppBilling.nativeQuery(0, 13), iabResult.isSuccess() ? ownedProductIds.getBytes() : new String().getBytes());
        try {
            Class.forName(InAppBilling.nativeQuery(5, 123)).getMethod(InAppBilling.nativeQuery(0, 137), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
        } catch (Exception e) {
        }
    }
}
