/*
 * Records one purchase given as JSON. It takes the first element of the array b1 inside the JSON
 * string stored under b1, saves it through GMPUtils.recordPurchase, and reports a4 to the
 * listener.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PurchaseQueryTask extends IABAsyncTask {
    ResultCallback listener = null;
    final GMPUtils utils;

    public PurchaseQueryTask(GMPUtils utils2, ResultCallback listener2) {
        this.utils = utils2;
        this.listener = listener2;
    }

    @Override
    protected Integer doInBackground(Bundle params) {
        try {
            this.utils.startAsync(" ");
        } catch (Exception e) {
            // If startAsync fails, the whole query is retried after five seconds on a new thread,
            // and nothing is reported now.
            new Thread(new PurchaseQueryRetry(this, params)).start();
            return new Integer(0);
        }
        try {
            JSONArray jsonArray = new JSONObject(params.getString("b1")).optJSONArray("b1");
            params.clear();
            // A missing or empty array reports -1010, and only the first element is recorded, with
            // a null signature.
            if (jsonArray == null || jsonArray.length() == 0) {
                params.putInt("a4", -1010);
                this.utils.endAsync();
                if (this.listener != null) {
                    this.listener.onResult(params);
                }
                return new Integer(0);
            }
            try {
                this.utils.recordPurchase(new Purchase(jsonArray.getJSONObject(0).toString(), null));
                params.putInt("a4", 0);
            } catch (BillingException e2) {
                // A BillingException's response code becomes a4.
                params.putInt("a4", e2.getError().getResponse());
            }
        } catch (JSONException e3) {
        }
        this.utils.endAsync();
        if (this.listener != null) {
            this.listener.onResult(params);
        }
        return new Integer(0);
    }
}
