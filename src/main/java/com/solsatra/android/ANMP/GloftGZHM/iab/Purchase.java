/*
 * One purchase record parsed from its JSON text, with the signature kept beside it. Missing fields
 * default to empty strings or zero; only invalid JSON makes the constructor throw.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
  String orderId;
  String developerPayload;
  String packageName;
  String productId;
  long purchaseTime;
  String json;
  int purchaseState;
  String token;
  String signature;

  public Purchase()
  {
  }

  public Purchase(String paramString1, String paramString2)
    throws JSONException
  {
    this.json = paramString1;
    JSONObject jo = new JSONObject(this.json);
    this.orderId = jo.optString("orderId");
    this.packageName = jo.optString("packageName");
    this.productId = jo.optString("productId");
    this.purchaseTime = jo.optLong("purchaseTime");
    this.purchaseState = jo.optInt("purchaseState");
    this.developerPayload = jo.optString("developerPayload");
    // Prefers token and falls back to purchaseToken; if both are absent the result is an empty
    // string.
    this.token = jo.optString("token", jo.optString("purchaseToken"));
    this.signature = paramString2;
  }

  public String getOrderId() {
    return this.orderId;
  }

  public String getProductId() {
    return this.productId;
  }

  public String getDeveloperPayload() {
    return this.developerPayload;
  }

  public String getToken() {
    return this.token;
  }

  public String getOriginalJson()
  {
    return this.json;
  }

  public String getSignature() {
    return this.signature;
  }

  @Override
  public String toString()
  {
    String str = "";
    // Returns the original JSON when present; otherwise it rebuilds a small object from productId
    // and token. For example, with the no-argument constructor both are null, put drops null
    // values, and the result is {}.
    if (!TextUtils.isEmpty(this.json))
      str = this.json;
    else
      try {
        JSONObject jo = new JSONObject();
        jo.put("productId", this.productId);
        jo.put("token", this.token);
        str = jo.toString();
      }
      catch (JSONException localJSONException)
      {
      }
    return str;
  }
}
