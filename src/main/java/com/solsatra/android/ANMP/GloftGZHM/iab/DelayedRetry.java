/*
 * Sleeps ten seconds on its own thread, then asks GMPUtils again for SKU details with the owner
 * task's callback and the same payload; an interrupted sleep only makes the retry happen sooner.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

class DelayedRetry
implements Runnable {

    final PurchasedItemsTask owner;

    final String payload;

    DelayedRetry(PurchasedItemsTask owner1, String s) {
        owner = owner1;
        payload = s;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10000L);
        }
        catch (Exception exception) {
        }
        GMPUtils.getInstance().querySkuDetails(InAppBillingPlugin.getActivityContext(), owner.callback, payload);
    }
}
