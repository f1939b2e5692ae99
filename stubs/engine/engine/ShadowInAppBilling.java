package engine;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftGZHM.iab.InAppBilling;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import server.Server;

// Engine stand-in: the billing's native side. nativeSendData answers the strings the Java side asks
// for (InAppBilling.nativeQuery) from the game's data, and records every result bundle sent back.
@Implements(InAppBilling.class)
public class ShadowInAppBilling
{
    // the game's catalog (nativeQuery(14, 3)): one item, delivered then consumed ("managed" 0)
    static final String CATALOG = "{\"items\":[{\"entry_id\":\"gems_100\",\"item\":\"gems\",\"managed\":\"0\",\"name\":\"100 gems\","
            + "\"billing_methods\":[{\"type\":\"gmp\",\"sku\":\"com.solsatra.gzhm.gems100\",\"uid\":\"com.solsatra.gzhm.gems100\"}]}]}";
    // the salt of the hash list (the hash list service has the same)
    static final String SALT = "gzhm-iab-salt";
    static final Map<Integer, String> strings = new HashMap<Integer, String>();

    static
    {
        String[] names = {
            "1", "DETAILS_LIST", "2", "BUY_INTENT", "5", "INAPP_PURCHASE_ITEM_LIST", "6", "INAPP_PURCHASE_DATA_LIST",
            "7", "INAPP_DATA_SIGNATURE_LIST", "8", "INAPP_CONTINUATION_TOKEN", "86", "com.android.vending",
            "12", "op", "13", "result", "14", "state", "17", "item", "18", "product", "19", "store", "88", "gmp",
            "20", "request", "21", "package", "22", "transaction", "24", "details", "25", "skus", "27", "user",
            "62", "error_code", "63", "error", "64", "purchase", "45", "name", "46", "description", "68", "price",
            "52", "sku", "53", "uid", "72", "managed", "120", SALT, "121", "hashes", "122", "SHA-256",
            "129", ".iab.GMPActivity", "137", "nativeSendData", "198", "android.content.Context", "199", "android.app.Activity",
            "200", "getSystemService", "201", "getRunningServices", "202", "getPackageName", "203", "getRunningAppProcesses",
            "204", "service", "205", "processName", "207", "getParcelable", "208", "getCreatorPackage",
            "210", "getIntentSender", "211", "startIntentSenderForResult", "212", "packageName", "214", "getPackageManager",
            "215", "getInstalledPackages", "213", "com.dimonvideo.luckypatcher,com.chelpus.lackypatch,cc.madkite.freedom" };
        for (int i = 0; i < names.length; i += 2)
            strings.put(Integer.valueOf(names[i]), names[i + 1]);
    }

    @Implementation
    protected static Bundle nativeSendData(Bundle bundle) throws Exception
    {
        Bundle answer = new Bundle();
        if (!bundle.containsKey("O"))
        {
            TreeMap<String, Object> values = new TreeMap<String, Object>();
            for (String key : bundle.keySet())
            {
                Object value = bundle.get(key);
                values.put(key, value instanceof byte[] ? new String((byte[]) value) : value);
            }
            Engine.record("InAppBilling.nativeSendData", values);
            return answer;
        }
        int op = bundle.getInt("O");
        int index = bundle.getInt("I");
        if (op == 0)
            answer.putString("R", index == 119 ? Server.start() + "/iab/hashes" : strings.get(index));
        else if (op == 5 && index == 123)
            answer.putString("R", InAppBilling.class.getName());
        else if (op == 14 && index == 3)
            answer.putString("R", CATALOG);
        else if (op == 13)
            answer.putString("R", itemOf(new String(bundle.getByteArray(strings.get(17)))));
        return answer;
    }

    // the catalog's item sold as the given Play product
    static String itemOf(String product) throws Exception
    {
        JSONArray items = new JSONObject(CATALOG).getJSONArray("items");
        for (int i = 0; i < items.length(); i++)
        {
            JSONObject method = items.getJSONObject(i).getJSONArray("billing_methods").getJSONObject(0);
            if (product.equals(method.getString("sku")) || product.equals(method.getString("uid")))
                return items.getJSONObject(i).getString("entry_id");
        }
        return "";
    }
}
