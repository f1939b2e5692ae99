/*
 * Holds a response code and message read from the JSON keys "R" and "M", or passed in directly,
 * and turns them back into JSON text. When the input was valid JSON, toString returns that exact
 * text; otherwise it builds a new two-key object from the fields.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingResponse {
    private String json;
    private String message;
    private String response;

    public BillingResponse(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            this.json = data;
        }
        catch (JSONException jsonException) {
            // Not JSON: keep the raw text under "I"
            this.json = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("I", data);
            }
            catch (JSONException jsonException2) {
            }
        }
        // Both fields always end up non-null, because optString gives "" for a missing key and
        // orEmpty maps null or "" to "". For non-JSON input the object holds only "I", so response
        // and message are both "".
        this.response = this.orEmpty(jsonObject.optString("R"));
        this.message = this.orEmpty(jsonObject.optString("M"));
    }

    public BillingResponse(String response, String message) {
        this.response = this.orEmpty(response);
        this.message = this.orEmpty(message);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null argument becomes "".
     */
    private String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public String getResponse() {
        return this.response;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        String result;
        // json is null after the two-argument constructor and after non-JSON input, so both
        // rebuild from the fields; e.g. ("0", "ok") gives an object with R "0" and M "ok".
        if (!TextUtils.isEmpty(this.json)) {
            result = this.json;
        } else {
            result = "";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("R", this.response);
                jsonObject.put("M", this.message);
                result = jsonObject.toString();
            }
            catch (JSONException jsonException) {
            }
        }
        return result;
    }
}
