package engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Google Play's billing service (In-app Billing v3, bound by its intent) and its purchase
// screen. It answers unpaid: no products, nothing owned, a buy ends "user cancelled", unless a test's
// own call adds a product (products) or an owned purchase (own). It has no signing key: the signatures
// it gives never verify.
public class PlayStore extends IInAppBillingService.Stub
{
    public static final Map<String, String> products = new LinkedHashMap<String, String>();
    // purchase JSON by product
    public static final Map<String, String> owned = new LinkedHashMap<String, String>();
    private static final List<String> calls = new ArrayList<String>();
    static String selling = null;
    static String sellingPayload = null;
    final Context context;

    PlayStore(Context context)
    {
        this.context = context;
    }

    // Play as the package that serves the billing intent, bound to a new service
    public static void install(Context context)
    {
        products.clear();
        owned.clear();
        synchronized (calls)
        {
            calls.clear();
        }
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, info);
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), new PlayStore(context));
    }

    public static List<String> calls()
    {
        synchronized (calls)
        {
            return new ArrayList<String>(calls);
        }
    }

    static void record(String call)
    {
        synchronized (calls)
        {
            calls.add(call);
        }
    }

    // an owned purchase of the product; returns its JSON
    public static String own(String sku, String payload) throws Exception
    {
        String json = new JSONObject().put("orderId", "GPA." + (owned.size() + 1)).put("packageName", "com.solsatra.android.ANMP.GloftGZHM")
                .put("productId", sku).put("purchaseToken", "token-" + sku).put("developerPayload", payload).toString();
        owned.put(sku, json);
        return json;
    }

    static String signature(String json)
    {
        return Base64.getEncoder().encodeToString(("unsigned " + json.length()).getBytes());
    }

    // the purchase screen started by the activity: the product is bought if the store has it, else the buyer cancels
    public static void answerPurchase(Activity activity) throws Exception
    {
        int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        shadowOf(activity).getNextStartedActivity();
        Intent result = new Intent();
        if (products.containsKey(selling))
        {
            String json = own(selling, sellingPayload);
            result.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", signature(json));
            shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
        }
        else
            shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, result.putExtra("RESPONSE_CODE", 1));
    }

    static Bundle answer(int code)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type)
    {
        record("isBillingSupported(" + apiVersion + ", " + type + ")");
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus)
    {
        record("getSkuDetails(" + skus.getStringArrayList("ITEM_ID_LIST") + ")");
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST"))
            if (products.containsKey(sku))
                details.add(products.get(sku));
        Bundle bundle = answer(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload)
    {
        record("getBuyIntent(" + sku + ")");
        if (owned.containsKey(sku))
            return answer(7);
        selling = sku;
        sellingPayload = payload;
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent buyIntent = PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE);
        shadowOf(buyIntent).setCreatorPackage("com.android.vending");
        Bundle bundle = answer(0);
        bundle.putParcelable("BUY_INTENT", buyIntent);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
    {
        record("getPurchases(" + type + ")");
        ArrayList<String> signatures = new ArrayList<String>();
        for (String json : owned.values())
            signatures.add(signature(json));
        Bundle bundle = answer(0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String token)
    {
        record("consumePurchase(" + token + ")");
        for (Map.Entry<String, String> purchase : owned.entrySet())
            if (purchase.getValue().contains("\"purchaseToken\":\"" + token + "\""))
            {
                owned.remove(purchase.getKey());
                return 0;
            }
        return 8;
    }

    // not used by the game
    @Override
    public int stub(int apiVersion, String packageName, String type)
    {
        return 3;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String payload)
    {
        return answer(3);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extraParams)
    {
        return answer(3);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams)
    {
        return answer(3);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams)
    {
        return 3;
    }
}
