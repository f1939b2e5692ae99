/*
 * Runs on its own thread to read the advertising ID through Google Play services and store it,
 * with a status code, in Device's static fields. The status is 0 with the ID when tracking is
 * allowed and 5 when the user limits ad tracking. It is 2 when com.google.android.gms.common.d is
 * thrown and 4 on any other failure; in every non-zero case the stored ID is empty.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdIdFetcher extends Thread {
    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(SUtils.getContext());
            if (adIdInfo.isLimitAdTrackingEnabled()) {
                //user opted out of ad tracking
                Device.googleAdIdStatus = 5;
                Device.googleAdId = "";
            } else {
                Device.googleAdIdStatus = 0;
                Device.googleAdId = adIdInfo.getId();
            }
        } catch (com.google.android.gms.common.d e) {
            Device.googleAdIdStatus = 2;
            Device.googleAdId = "";
        } catch (Exception e) {
            Device.googleAdIdStatus = 4;
            Device.googleAdId = "";
        }
    }
}
