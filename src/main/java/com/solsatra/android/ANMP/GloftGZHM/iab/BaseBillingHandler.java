/*
 * Base for billing handlers that keeps the data store passed at construction and gives no-op
 * lifecycle hooks, so subclasses override only what they need. Purchase processing and error
 * reporting must be supplied by each subclass.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.content.Intent;

import com.solsatra.android.ANMP.GloftGZHM.iab.common.BillingStoreBase;

abstract class BaseBillingHandler
{
  public BillingStoreBase listener;

  public BaseBillingHandler(BillingStoreBase paramBillingStoreBase)
  {
    this.listener = null;

    this.listener = paramBillingStoreBase;
  }

  public boolean canHandle()
  {
    return true;
  }

  public void onStart()
  {
  }

  public void onResume()
  {
  }

  public void onMessage(String paramString)
  {
  }

  public void onInfo(String paramString)
  {
  }

  public abstract boolean processPurchase(String paramString);

  public abstract void onError(int paramInt, String paramString);

  public void onPause()
  {
  }

  public void onDestroy()
  {
  }

  /**
   * Returns false by default, so a subclass that does not override this leaves every activity
   * result unhandled.
   */
  public boolean onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    return false;
  }

  public String getName()
  {
    return "";
  }

  public boolean isReady() {
    return true;
  }
}
