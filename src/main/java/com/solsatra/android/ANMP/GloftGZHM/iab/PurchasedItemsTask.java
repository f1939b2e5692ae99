/*
 * Background task that turns a JSON payload of item ids into a SKU details request to the billing
 * service and reports the outcome to a ResultCallback in the same Bundle it was given. Key "a4"
 * holds the status: 0 on success, with the collected details under a key from nativeQuery, and
 * -1010 for each failure it catches. Once setup has succeeded, both the failure paths and the
 * success path call endAsync before returning. If setup fails, DelayedRetry runs the query again
 * after ten seconds.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PurchasedItemsTask
extends IABAsyncTask {
    final GMPUtils utils;

    /**
     * May be null, in which case results are built but not delivered; DelayedRetry passes the same
     * callback on.
     */
    ResultCallback callback = null;

    public PurchasedItemsTask(GMPUtils gMPUtils, ResultCallback resultCallback) {
        this.utils = gMPUtils;
        this.callback = resultCallback;
    }

    @Override
    protected Integer doInBackground(Bundle bundle) {
        // Read before bundle.clear, because the same Bundle is then reused to hold the result.
        String payload = bundle.getString("b1");
        try {
            // Both checkSetupDone and startAsync must succeed; any exception hands the payload to
            // DelayedRetry and returns 0 without calling the callback.
            this.utils.checkSetupDone(" ");
            this.utils.startAsync(" ");
        }
        catch (Exception exception) {
            // Not ready yet: retry later from another thread
            Thread thread = new Thread(new DelayedRetry(this, payload));
            thread.start();
            return 0;
        }
        bundle.clear();
        Bundle request = new Bundle();
        ArrayList<String> itemIds = new ArrayList<String>();
        // The payload is an object whose array under the key nativeQuery(0, 25) lists item ids;
        // e.g. an array of "a" and "b" requests those two. Malformed JSON leaves the list empty or
        // partly filled.
        try {
            if (!TextUtils.isEmpty(payload)) {
                JSONObject jsonObject = new JSONObject(payload);
                JSONArray jsonArray = jsonObject.getJSONArray(InAppBilling.nativeQuery(0, 25));
                for (int index = 0; index < jsonArray.length(); ++index) {
                    String itemId = jsonArray.getString(index);
                    itemIds.add(itemId);
                }
            }
        }
        catch (JSONException jsonException) {
        }
        if (itemIds.isEmpty()) {
            bundle.putInt("a4", -1010);
            if (this.callback != null) {
                this.callback.onResult(bundle);
            }
            this.utils.endAsync();
            return 0;
        }
        request.putStringArrayList("ITEM_ID_LIST", itemIds);
        Bundle details = null;
        int responseCode = -1;
        try {
            // Uses API version 3, this app's package name and the "inapp" type. The reply is used
            // only if it contains the list key nativeQuery(0, 1).
            details = this.utils.service.getSkuDetails(3, this.utils.context.getPackageName(), "inapp", request);
            boolean hasList = details.containsKey(InAppBilling.nativeQuery(0, 1));
            if (!hasList) {
                responseCode = this.utils.getResponseCode(details);
                if (responseCode != 0) {
                    bundle.putInt("a4", -1010);
                } else {
                    bundle.putInt("a4", -1010);
                }
                if (this.callback != null) {
                    this.callback.onResult(bundle);
                }
                this.utils.endAsync();
                return 0;
            }
        }
        catch (RemoteException remoteException) {
            bundle.putInt("a4", -1010);
            if (this.callback != null) {
                this.callback.onResult(bundle);
            }
            this.utils.endAsync();
            return new Integer(0);
        }
        // Each entry is parsed and accumulated under one key, so a single entry stays an object
        // while two or more become an array, as JSONObject.accumulate does.
        ArrayList<String> entries = details.getStringArrayList(InAppBilling.nativeQuery(0, 1));
        try {
            JSONObject jsonObject = new JSONObject();
            for (String entry : entries) {
                JSONObject entryObject = new JSONObject(entry);
                jsonObject.accumulate(InAppBilling.nativeQuery(0, 24), entryObject);
            }
            bundle.putString(InAppBilling.nativeQuery(0, 24), jsonObject.toString());
            bundle.putInt("a4", 0);
        }
        catch (Exception exception) {
            // One entry that fails to parse fails the whole result rather than being skipped.
            bundle.putInt("a4", -1010);
        }
        if (this.callback != null) {
            this.callback.onResult(bundle);
        }
        this.utils.endAsync();
        return 0;
    }

}
