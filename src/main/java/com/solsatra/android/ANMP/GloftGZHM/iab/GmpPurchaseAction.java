package com.solsatra.android.ANMP.GloftGZHM.iab;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;

/**
 * Action that queries existing purchases from the main activity and delivers the results to the
 * helper's main listener.
 */
public class GmpPurchaseAction
  implements ActionCallback
{
  @Override
  public void execute()
  {
    GMPUtils utils = GMPUtils.getInstance();
    GMPHelper helper = GMPHelper.getInstance();

    utils.queryPurchases(MainActivity.getActivityContext(), helper.mainListener);
  }
}
