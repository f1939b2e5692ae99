/*
 * Routes the result of a purchase request down one of three paths. Pending marks the request token
 * pending and queries purchases again with the error listener. Failure saves state 8, resets
 * preferences and sends an error bundle to a static method found by reflection. Otherwise the
 * purchase is parsed, ownership is refreshed and the purchase goes to the helper, unless
 * currentState is 3; then a -1008 error is sent and the purchase is consumed.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

import java.lang.reflect.Method;

import org.json.JSONException;

class PurchaseResultCallback extends ResultCallback
{
  final GMPHelper helper;

  PurchaseResultCallback(GMPHelper paramGMPHelper)
  {
    this.helper = paramGMPHelper;
  }

  @Override
  public void onResult(Bundle paramBundle)
  {
    // The code and message come from keys a4 and a5; a7 and a8 hold the purchase JSON and its
    // signature.
    BillingResponse2 response = new BillingResponse2(paramBundle.getInt("a4"), paramBundle.getString("a5"));
    String purchaseData = paramBundle.getString("a7");
    String signature = paramBundle.getString("a8");

    if (response.isPending()) {
      GMPUtils utils = GMPUtils.getInstance();
      GMPHelper.getInstance().markPending(InAppBilling.requestToken);
      utils.queryPurchases(InAppBillingPlugin.getActivityContext(), GMPHelper.getInstance().errorListener);
    }
    else if (response.isFailure()) {
      InAppBilling.getInstance().saveState(8);

      InAppBilling.getInstance().resetPreferences();

      // The incoming bundle is cleared and reused as the outgoing report, so the response entries
      // are gone after this point.
      paramBundle.clear();
      paramBundle.putInt(InAppBilling.nativeQuery(0, 12), 2);
      // Unlike the dialog listeners, this path stores null byte arrays for absent strings.
      paramBundle.putByteArray(InAppBilling.nativeQuery(0, 17), (InAppBilling.requestToken != null) ? InAppBilling.requestToken.getBytes() : null);
      paramBundle.putByteArray(InAppBilling.nativeQuery(0, 20), (InAppBilling.orderData != null) ? InAppBilling.orderData.getBytes() : null);
      paramBundle.putByteArray(InAppBilling.nativeQuery(0, 27), (InAppBilling.userInfo != null) ? InAppBilling.userInfo.getBytes() : null);
      paramBundle.putByteArray(InAppBilling.nativeQuery(0, 21), (InAppBilling.packageInfo != null) ? InAppBilling.packageInfo.getBytes() : null);
      // The message text is looked up from the response code, and both the code and the message go
      // into the report.
      String errorMessage = GMPUtils.getInstance().getErrorMessage(response.code);
      paramBundle.putByteArray(InAppBilling.nativeQuery(0, 63), errorMessage != null ? errorMessage.getBytes() : null);
      paramBundle.putInt(InAppBilling.nativeQuery(0, 62), response.code);
      paramBundle.putInt(InAppBilling.nativeQuery(0, 14), 2);
      paramBundle.putInt(InAppBilling.nativeQuery(0, 13), -3);
      try {
        // deliver the result bundle through a reflectively resolved static handler
        Class clazz = Class.forName(InAppBilling.nativeQuery(5, 123));
        Method method = clazz.getMethod(InAppBilling.nativeQuery(0, 137), new Class[] { Bundle.class });
        Bundle ret = (Bundle)method.invoke(null, new Object[] { paramBundle });
      } catch (Exception ex) {
      }
    }
    else {
      try {
        // A JSONException from missing or invalid purchase data skips the whole success path, with
        // no report sent.
        Purchase purchase = new Purchase(purchaseData, signature);

        // refreshOwnership runs before currentState is read, so anything it changes there decides
        // the branch below.
        InAppBilling.getInstance().refreshOwnership();

        if (InAppBilling.currentState != 3) {
          GMPHelper.getInstance().handlePurchase(purchase);
        }
        else
        {
          // State 3 turns an otherwise successful purchase into a reported failure with the fixed
          // code -1008, and the purchase is consumed afterwards.
          InAppBilling.getInstance().saveState(8);
          InAppBilling.getInstance().resetPreferences();
          paramBundle.clear();
          paramBundle.putInt(InAppBilling.nativeQuery(0, 12), 2);
          paramBundle.putByteArray(InAppBilling.nativeQuery(0, 17), (InAppBilling.requestToken != null) ? InAppBilling.requestToken.getBytes() : null);
          paramBundle.putByteArray(InAppBilling.nativeQuery(0, 20), (InAppBilling.orderData != null) ? InAppBilling.orderData.getBytes() : null);
          paramBundle.putByteArray(InAppBilling.nativeQuery(0, 27), (InAppBilling.userInfo != null) ? InAppBilling.userInfo.getBytes() : null);
          paramBundle.putByteArray(InAppBilling.nativeQuery(0, 21), (InAppBilling.packageInfo != null) ? InAppBilling.packageInfo.getBytes() : null);
          GMPUtils utils = GMPUtils.getInstance();
          String errorMessage = utils.getErrorMessage(-1008);
          paramBundle.putByteArray(InAppBilling.nativeQuery(0, 63), errorMessage != null ? errorMessage.getBytes() : null);
          paramBundle.putInt(InAppBilling.nativeQuery(0, 62), -1008);
          // This report differs from the failure path only in the fixed code -1008 and in sending
          // 0 rather than 2 for this entry.
          paramBundle.putInt(InAppBilling.nativeQuery(0, 14), 0);
          paramBundle.putInt(InAppBilling.nativeQuery(0, 13), -3);
          try {
            Class clazz = Class.forName(InAppBilling.nativeQuery(5, 123));
            Method method = clazz.getMethod(InAppBilling.nativeQuery(0, 137), new Class[] { Bundle.class });
            Bundle ret = (Bundle)method.invoke(null, new Object[] { paramBundle });
          } catch (Exception ex) {
          }
          // The purchase is consumed after the report is sent, with no completion listener.
          utils.consume(InAppBillingPlugin.getActivityContext(), purchase, null);
        }
      } catch (JSONException ex) {
      }
    }
  }
}
