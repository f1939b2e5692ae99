package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Owns the connection to the Play billing service and starts the tasks that use it;
// one task at a time talks to the service (startAsync / endAsync).
public class GMPUtils
{
    static GMPUtils instance = null;
    private static final String[] responseMessages = { "OK", "User cancelled", "Service unavailable", "Billing unavailable",
                                                       "Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned" };

    IInAppBillingService service = null;
    ServiceConnection connection = null;
    Context context = null;
    Context activity = null;
    boolean isSetup = false;
    boolean busy = false;
    int requestCode = -1;
    ResultCallback callback = null;

    public static GMPUtils getInstance()
    {
        if (instance == null)
            instance = new GMPUtils();
        return instance;
    }

    void setContext(Context ctx)
    {
        context = ctx;
        activity = ctx;
    }

    // binds the billing service; the listener gets the answer of its support check
    void setListener(ResultCallback listener)
    {
        new ServiceBindTask(this, listener).execute(new Bundle(), activity);
    }

    void launchPurchaseFlow(Activity act, String sku, int code, ResultCallback listener, String payload)
    {
        activity = act;
        Bundle args = new Bundle();
        args.putString("a1", sku);
        args.putString("a6", payload);
        args.putInt("a9", code);
        new PurchaseFlowTask(this, listener).execute(args, act);
    }

    // the purchase screen's answer to the flow's callback; false for another request
    boolean handleActivityResult(int code, int resultCode, Intent data)
    {
        if (code != requestCode)
            return false;
        Bundle result = new Bundle();
        int response = (data == null || data.getExtras() == null) ? -1010 : getResponseCode(data.getExtras());
        if (resultCode == Activity.RESULT_CANCELED)
            response = -1005;
        else if (response == 0)
        {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (SignatureVerifier.verifyPurchase(purchaseData, signature) == null)
                response = -1003;
            result.putString("a7", purchaseData);
            result.putString("a8", signature);
        }
        result.putInt("a4", response);
        result.putString("a5", getErrorMessage(response));
        callback.onResult(result);
        return true;
    }

    // the owned purchases, one answer each
    void queryPurchases(Context ctx, ResultCallback listener)
    {
        new RestorePurchasesTask(this, listener).execute(new Bundle(), ctx);
    }

    void querySkuDetails(Context ctx, ResultCallback listener, String json)
    {
        Bundle args = new Bundle();
        args.putString("b1", json);
        new PurchasedItemsTask(this, listener).execute(args, ctx);
    }

    void consume(Context ctx, Purchase purchase, ResultCallback listener)
    {
        Bundle args = new Bundle();
        try
        {
            args.putString("b1", new JSONObject().put("b1", new JSONArray().put(new JSONObject(purchase.toString()))).toString());
        }
        catch (JSONException e)
        {
        }
        new PurchaseQueryTask(this, listener).execute(args, ctx);
    }

    void recordPurchase(Purchase purchase) throws BillingException
    {
        try
        {
            int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
            if (response != 0)
                throw new BillingException(response, getErrorMessage(response));
        }
        catch (RemoteException e)
        {
            throw new BillingException(-1001, getErrorMessage(-1001), e);
        }
    }

    void checkSetupDone(String operation)
    {
        if (!isSetup)
            throw new IllegalStateException("IAB helper is not set up." + operation);
    }

    synchronized void startAsync(String operation)
    {
        if (busy)
            throw new IllegalStateException("IAB helper is busy." + operation);
        busy = true;
    }

    synchronized void endAsync()
    {
        busy = false;
    }

    // RESPONSE_CODE of a service answer, an Integer or a Long; none means OK
    int getResponseCode(Bundle bundle)
    {
        Object code = bundle.get("RESPONSE_CODE");
        if (code instanceof Long)
            return ((Long) code).intValue();
        return code == null ? 0 : (Integer) code;
    }

    String getErrorMessage(int code)
    {
        if (code >= 0 && code < responseMessages.length)
            return responseMessages[code];
        switch (code)
        {
            case -1001: return "Remote exception";
            case -1003: return "Signature verification failed";
            case -1004: return "Purchase screen could not be started";
            case -1005: return "User cancelled";
            case -1008: return "Purchase refused";
            default: return "Unknown error";
        }
    }
}
