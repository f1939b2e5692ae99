/*
 * Receives the result Bundle that a billing task fills in; for PurchasedItemsTask the status is
 * under "a4".
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

abstract class ResultCallback {
    public abstract void onResult(Bundle resultBundle);

}
