/*
 * Reacts to a billing check result. On success it records state 0, first querying purchases
 * through the helper's refresh listener if the previous state was not 0; on failure it records
 * state 2.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class BillingCheckCallback extends ResultCallback
{
  final GMPHelper helper;

  BillingCheckCallback(GMPHelper paramGMPHelper)
  {
    this.helper = paramGMPHelper;
  }

  @Override
  public void onResult(Bundle paramBundle)
  {
    BillingResponse2 response = new BillingResponse2(paramBundle.getInt("a4"), paramBundle.getString("a5"));
    if (response.isSuccess()) {
      GMPUtils utils = GMPUtils.getInstance();
      // The query runs only when moving out of a nonzero state, so repeated successes do not query
      // again.
      if (InAppBilling.previousState != 0)
        utils.queryPurchases(InAppBillingPlugin.getActivityContext(), this.helper.refreshListener);
      InAppBilling.previousState = 0;
    } else {
      InAppBilling.previousState = 2;
    }
  }
}
