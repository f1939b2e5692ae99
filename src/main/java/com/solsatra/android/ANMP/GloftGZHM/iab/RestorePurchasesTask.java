/*
 * Restores owned in-app purchases in the background: once the billing helper confirms setup and
 * enters its async section, it pages through getPurchases, verifies each purchase's JSON against
 * its signature and sends a result Bundle to the listener for each purchase. If setup fails, a
 * RestoreRetryTask thread queries again later. Every return yields 0, so outcomes reach callers
 * only through the listener.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Queries the owned in-app purchases page by page, verifies each one
 * and reports the result to the listener.
 */
class RestorePurchasesTask extends IABAsyncTask {
    
    final GMPUtils utils;
    
    ResultCallback listener = null;

    public RestorePurchasesTask(GMPUtils gmputils, ResultCallback listener) {
    	utils = gmputils;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Bundle params) {
        
    	// If either setup call throws, params is left untouched and the retry thread later starts
    	// a new query for the same listener.
    	try{
            String signature=" ";
        	utils.checkSetupDone( signature );
        	utils.startAsync( signature );
        	}
        	catch(Exception e)
        	{
        		// Not ready yet: retry the restore later
        		Thread thread = new Thread(new RestoreRetryTask(this));
        		thread.start();
        		
        		return 0;
        	}
    	
        // The cleared Bundle is reused for every purchase, so each listener call gets the same
        // object, overwritten by the next purchase.
        params.clear();
        
        String continuation = null;

        do {
            Bundle purchaseInfo;
            try {
                // A null continuation token requests the first page.
                purchaseInfo = utils.service.getPurchases(3, utils.context.getPackageName(),
                        "inapp", continuation);
            } catch (RemoteException ex) {
                utils.endAsync();
                return 0;
            }

            int response = utils.getResponseCode(purchaseInfo);
            // A non-zero response code ends the restore with no listener call; each early return
            // calls endAsync to close the section that startAsync opened.
            if (response != 0) {
                utils.endAsync();
                return 0;
            }

            if (!purchaseInfo.containsKey(InAppBilling.nativeQuery(0, 5))
                    || !purchaseInfo.containsKey(InAppBilling.nativeQuery(0, 6)) 
                    || !purchaseInfo.containsKey(InAppBilling.nativeQuery(0, 7))) {
                utils.endAsync();
                return 0;
            }

            ArrayList<String> products = purchaseInfo
                    .getStringArrayList(InAppBilling.nativeQuery(0, 5));
            ArrayList<String> purchaseData = purchaseInfo
                    .getStringArrayList(InAppBilling.nativeQuery(0, 6));
            ArrayList<String> dataSignatures = purchaseInfo
                    .getStringArrayList(InAppBilling.nativeQuery(0, 7));

            // The three lists are parallel: index i in each describes the same purchase.
            for (int i = 0; i < purchaseData.size(); ++i) {
                String purchaseJsonString = purchaseData.get(i);
                String signature = dataSignatures.get(i);
                String sku = products.get(i);

                Purchase purchase = SignatureVerifier.verifyPurchase(purchaseJsonString, signature);
                if (purchase == null) {
                    params.putInt("a4", -1003);
                    if (listener != null) {
                        listener.onResult(params);
                    }
                    continue;
                }
                
                if (TextUtils.isEmpty(purchase.getToken())) {
                }
                
                params.putInt("a4", 0);
                params.putString("a7", purchaseJsonString);
                params.putString("a8", signature);
                if (listener != null) {
                    listener.onResult(params);
                }
            }

            // An empty or absent continuation token means the last page was read and ends the
            // loop.
            continuation = purchaseInfo.getString(InAppBilling
                    .nativeQuery(0, 8));

        } while (!TextUtils.isEmpty(continuation));

        utils.endAsync();
        return 0;
    }
}
