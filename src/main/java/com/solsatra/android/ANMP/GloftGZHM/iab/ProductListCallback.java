/*
 * Handles a product-list reply. When key a5 holds 1, it parses a4 as JSON and appends each string
 * of one named array to the billing's knownHashes.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListCallback extends ResultCallback
{
  final InAppBilling billing;

  ProductListCallback(InAppBilling paramInAppBilling)
  {
    this.billing = paramInAppBilling;
  }

  @Override
  public void onResult(Bundle paramBundle)
  {
    int i = paramBundle.getInt("a5");
    if (i == 1) {
      String str = paramBundle.getString("a4");
      try {
        JSONObject jo = new JSONObject(str);
        JSONArray items = jo.optJSONArray(InAppBilling.nativeQuery(0, 121));
        for (int j = 0; j < items.length(); j++) {
          this.billing.knownHashes.add(items.getString(j));
        }
      }
      catch (JSONException e) {
      }
    }
  }
}
