/*
 * Central singleton driven by the native layer and the plugin. process reads an operation code
 * from the incoming Bundle, stores request fields in statics, and starts a thread that passes the
 * code to runAction; it returns the Bundle filled in by populateBundle without waiting for that
 * thread. runAction lazily creates the session and a GMPHelper and sends the code to the matching
 * handler call. Every bundle key and every reflective name comes from nativeQuery, which sends a
 * Bundle through nativeSendData and reads back "R". State is stored through SUtils preferences
 * encrypted by StringEncrypter, and refreshOwnership sets currentState by comparing salted hashes
 * with knownHashes.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.content.Context;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftGZHM.iab.common.DefReader;
import com.solsatra.android.ANMP.GloftGZHM.iab.common.StringEncrypter;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class InAppBilling
{

    /**
     * While this list is empty, requestItems sends its request with a ProductListCallback for this
     * instance, and refreshOwnership sets currentState to 3 without any lookup.
     */
    ArrayList<String> knownHashes = new ArrayList<>();


    /**
     * Set in startBilling from nativeQuery(0, 120) and appended to each value before hashing; if
     * it is still null, string concatenation appends the text "null".
     */
    private String hashSalt = null;
    private Bundle populateBundle(int i, Bundle bundle)
    {
        Class itemClass = null;
        if(i == 7)
        {
            byte[] empty = new String().getBytes();
            if(billingHelper == null)
            {
                bundle.putByteArray(nativeQuery(0, 13), empty);
            } else
            {
                String name = billingHelper.getName();
                if(name != null)
                    bundle.putByteArray(nativeQuery(0, 13), name.getBytes());
                else
                    bundle.putByteArray(nativeQuery(0, 13), empty);
            }
        } else
        if(i == 8)
        {
            byte[] empty = new String().getBytes();
            String s = Locale.getDefault().toString() + "@currency=";
            if(s != null)
                bundle.putByteArray(nativeQuery(0, 13), s.getBytes());
            else
                bundle.putByteArray(nativeQuery(0, 13), empty);
        } else
        if(i == 10)
            try
            {
                // Collects a field of each entry returned via reflection and flags the bundle
                // when nothing was found or an entry is on the comma separated list.
                bundle.putInt(nativeQuery(0, 13), 0);
                // Comma-separated list to match against; "a,b" splits into "a" and "b", and each
                // is checked against the collected names.
                String listed = nativeQuery(0, 213);
                List<String> names = new ArrayList<>();
                // Reflectively calls a no-argument method, named by nativeQuery(0, 214), of the
                // class named by nativeQuery(0, 198), with the current activity as the receiver.
                Object manager = Class.forName(nativeQuery(0, 198)).getMethod(nativeQuery(0, 214)).invoke(InAppBillingPlugin.getActivityContext());
                // Calls a method that takes an int on the returned object, passing 0, and iterates
                // over the List it returns.
                Iterator iterator = ((List) manager.getClass().getMethod(nativeQuery(0, 215), int.class).invoke(manager, 0)).iterator();
                Field field = null;
                while(iterator.hasNext())
                {
                    Object item = iterator.next();
                    // The field is resolved once from the first element's class and reused for
                    // later elements; an element of an unrelated class makes field.get throw, and
                    // the catch turns that into flag 1.
                    if(itemClass == null)
                    {
                        itemClass = item.getClass();
                        field = itemClass.getField(nativeQuery(0, 212));
                    }
                    names.add((String) field.get(item));
                }
                if(names.isEmpty())
                    bundle.putInt(nativeQuery(0, 13), 1);
                // Matching uses exact string equality. Once the flag is 1 it stays 1, because
                // later entries can only set it to 1.
                String[] entries = listed.split(",");
                for(String entry : entries)
                {
                    if(names.contains(entry))
                        bundle.putInt(nativeQuery(0, 13), 1);
                }
            }
            catch(Exception exception1)
            {
                // Any reflection failure, failed cast or null result ends here and reports 1.
                bundle.putInt(nativeQuery(0, 13), 1);
            }
        return bundle;
    }


    /**
     * Created lazily as a GMPHelper by runAction for codes 0, 1 and 6. It is null until then, and
     * populateBundle code 7 and the plugin's lifecycle forwarding check for that.
     */
    private BaseBillingHandler billingHelper;
    public static InAppBilling instance;
    /**
     * Created in startBilling or by code 6 in runAction, and passed to each new GMPHelper.
     */
    public BillingDataStore session;
    /**
     * Restored by loadState; for code 1, stages 1, 2, 3, 5 and 6 make runAction report error 3.
     */
    static int stage = 0;
    private static String cachedPublicKey = null;
    /**
     * The request fields below are set by process from the incoming Bundle (requestToken for code
     * 1, orderData for code 9, pendingSku and requestData for code 2) or restored by loadState,
     * and the background action reads them.
     */
    static String orderData = null;
    static String requestToken = null;
    static String requestData = null;
    static String appVersionInfo = null;
    static String packageInfo = null;
    static String userInfo = null;
    static String accountInfo = null;
    static String pendingSku = null;
    static String backupData = null;

    static boolean isPending = false;
    static boolean initialized = false;
    static boolean isRunning = false;


    /**
     * The last code passed to runAction, overwritten on each call.
     */
    static int lastAction;
    /**
     * Together with currentState this picks the code 1 outcome: previousState 0 with currentState
     * not 3 goes to processPurchase, 1 gives error 2, and 2 gives error 1. While it is -1,
     * startBilling posts DelayedBillingCallRunnable.
     */
    public static int previousState = -1;


    /**
     * Written only by refreshOwnership: first copied from previousState, then set to 3 on a hash
     * match, an empty list, an empty knownHashes or any exception.
     */
    public static int currentState = -1;

    /**
     * Sends operation i and index j under "O" and "I" and returns the reply's "R" string, or null
     * when the native side returns no Bundle. Operation 0 is used throughout as a string lookup by
     * index, supplying bundle keys and reflective names.
     */
    public static String nativeQuery(int i, int j)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("O", i);
        bundle.putInt("I", j);
        Bundle bundle1 = nativeSendData(bundle);
        String s;
        if(bundle1 != null)
            s = bundle1.getString("R");
        else
            s = null;
        return s;
    }


    /**
     * Like nativeQuery, but also attaches s and s1 as bytes under keys taken from nativeQuery. s
     * is optional, while a null s1 returns "" without calling the native side.
     */
    public static String sendWithData(int i, String s, int j, String s1)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("O", i);
        bundle.putInt("I", j);
        if(s != null)
            bundle.putByteArray(nativeQuery(0, 33), s.getBytes());
        if(s1 == null)
        {
            return "";
        } else
        {
            bundle.putByteArray(nativeQuery(0, 17), s1.getBytes());
            Bundle bundle1 = nativeSendData(bundle);
            String s2;
            if(bundle1 != null)
                s2 = bundle1.getString("R");
            else
                s2 = null;
            return s2;
        }
    }

    /**
     * Sends operation i with s optional and s1 and s2 required, all as byte arrays; a null s1 or
     * s2 returns "" before anything is sent. No "I" index is included.
     */
    public static String sendSigned(int i, String s, String s1, String s2)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("O", i);
        if(s != null)
            bundle.putByteArray(nativeQuery(0, 33), s.getBytes());
        if(s1 == null)
            return "";
        bundle.putByteArray(nativeQuery(0, 32), s1.getBytes());
        if(s2 == null)
        {
            return "";
        } else
        {
            bundle.putByteArray(nativeQuery(0, 17), s2.getBytes());
            Bundle bundle1 = nativeSendData(bundle);
            String s3;
            if(bundle1 != null)
                s3 = bundle1.getString("R");
            else
                s3 = null;
            return s3;
        }
    }

    /**
     * Runs on the thread started by process, handles the code and returns false for codes it does
     * not handle. Because it is synchronized, actions from overlapping process calls run one at a
     * time on this instance. Exceptions in codes 0 and 1 are swallowed; codes 2, 6 and 9 let them
     * reach the calling thread.
     */
    final synchronized boolean runAction(int i)
    {
        boolean flag = true;
        InAppBilling.lastAction = i;
        if(i == 1)
        {
            try
            {
                if(billingHelper == null)
                    billingHelper = new GMPHelper(session);
                // When the first part of the decrypted stored preference reads true, the saved
                // fields are restored, and a stage of 1, 2, 3, 5 or 6 reports error 3 for the
                // restored token instead of starting a purchase.
                if(readStoredFlag())
                {
                    loadState();
                    if(stage == 1 || stage == 2 || stage == 5 || stage == 3 || stage == 6)
                        billingHelper.onError(3, requestToken);
                } else
                {
                    session.selectItem(requestToken);
                    refreshOwnership();
                    // The order of checks matters: currentState 3 with previousState 0 skips the
                    // purchase and ends in error 1, while currentState 0 with previousState 1
                    // gives error 2.
                    if(currentState != 3 && previousState == 0)
                    {
                        billingHelper.processPurchase(requestToken);
                    } else
                    if(previousState == 1)
                    {
                        billingHelper.onError(2, requestToken);
                    } else
                    if(currentState == 3 || previousState == 2)
                    {
                        billingHelper.onError(1, requestToken);
                    }
                }
            }
            catch(Exception exception1)
            {
            }
        } else
        if(i == 0)
        {
            try
            {
                if(billingHelper == null)
                    billingHelper = new GMPHelper(session);
                billingHelper.isReady();
            }
            catch(Exception exception)
            {
            }
        } else
        if(i == 2)
        {
            // Needs billingHelper to exist already from an earlier code 0, 1 or 6 action, because
            // this branch does not create one.
            billingHelper.onInfo(pendingSku);
        } else
        if(i == 6)
        {
            // Code 6 is the only branch that creates the session as well as the helper.
            if(session == null)
                session = new BillingDataStore();
            if(billingHelper == null)
                billingHelper = new GMPHelper(session);
            billingHelper.canHandle();
        } else
        if(i == 9)
        {
            if(billingHelper != null)
                billingHelper.onMessage(orderData);
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Sends operation i with extra ints under "L" and "S" and an optional s under the key from
     * nativeQuery(0, 32); a null s is simply left out and the request is still sent.
     */
    public static String sendWithCodes(int i, int j, int k, String s)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("O", i);
        bundle.putInt("L", j);
        bundle.putInt("S", k);
        if(s != null)
            bundle.putByteArray(nativeQuery(0, 32), s.getBytes());
        Bundle bundle1 = nativeSendData(bundle);
        String s1;
        if(bundle1 != null)
            s1 = bundle1.getString("R");
        else
            s1 = null;
        return s1;
    }

    /**
     * Decrypts the stored preference, splits it on a separator string and parses the first part as
     * a Boolean. Only "true", in any letter case, gives true; a missing preference, a decryption
     * failure or any other text gives false.
     */
    private boolean readStoredFlag()
    {
        boolean flag = false;
        try
        {
            StringEncrypter stringencrypter = new StringEncrypter(StringEncrypter.getString(2131296293), StringEncrypter.getString(2131296330));
            String s = SUtils.getPreferenceString(StringEncrypter.getString(2131296317), StringEncrypter.getString(2131296315));
            String[] parts = stringencrypter.decrypt(s).split(StringEncrypter.getString(2131296316));
            flag = new Boolean(parts[0]);
        }
        catch(Exception exception) { }
        return flag;
    }

    /**
     * Gets the request string from nativeQuery(0, 119) and sends it only while knownHashes is
     * empty; otherwise it does nothing.
     */
    final void requestItems()
    {
        String s = nativeQuery(0, 119);
        if(knownHashes.isEmpty())
            IABRequestHandler.getInstance().sendRequest(s, null, new ProductListCallback(this));
    }

    /**
     * Static entry point that hands a Bundle to the singleton's process.
     */
    public static Bundle getData(Bundle bundle)
    {
        return getInstance().process(bundle);
    }

    public static InAppBilling getInstance()
    {
        if(instance == null)
            instance = new InAppBilling();
        return instance;
    }

    /**
     * Caches the key string after the first call. It first tries to decrypt the embedded text with
     * DefReader, and uses the embedded literal below only if that returns null.
     */
    public static String gk()
    {
        if(cachedPublicKey == null)
            cachedPublicKey = DefReader.getInstance().decrypt("NftBU177QbB3B+iH/+9OOMtL7SkIbo9oXA/Rqwbc1COqph0i5zAaEeKbZnMKIQTY70ljmUk/chMdWAKV5Ho80fJwXd2KCIa2zdLle6raKSNH3Mm3awsoWt9GuXAO01uQ5scXzQXgQ99hjL9y5QF8RyfYEVB7/v4MfqianHcSe0SmPN7NIzgTTIWjhe/8HxlmbUt0hO3DEqocu0R3ALPQ/PMGAvmPyJnMxYSPKvJrtuNRTEBkNSRiNb3q1HAd2OEDgvg5mjE6TZVwEjrRDGcT5JDlBeMbTneMUBIdm1iuVbTWp8r31Ap0vxoF+ib5ks4B9Aoa6KwXTiJUKwM7rlPOkS4zeNuuytVqvUYzwXAiMH7INhuUsb6WoKAYA/6IKyVINKvdRpO8WqTYdnDkW1tuWReCiaENKHKX9sakMMCq6OEdx6Hw3Pv6VpGBmWRrRtuzFNWIl7Mat/F65kB0PNI7ru4dTHdj6ulO8ZfWvZoMOu2HmQPhBCDbmrXDNPelM3U5W9+ZxWXhlQ3NgK3PN6iWTQ==", "GZHM");
        if(cachedPublicKey == null)
            cachedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0apk+aD46nv4t2utni2rYmToO0pFHM9UlqohWyCvaYQo18ElxTRyPLN5cHpyypZltSPNx+QnlZYV9aM/CVoKgTH58djTrnIok8YABn1tz89nHR9wsP5Akz5js3E2AaiJLWm/HsAuERH3pLg/oHoWTBBr0+iXuWUGeLH0KATN/6STKLNZLpdXyHXyQayUzFdSuYKOOnxHVJX79ty5kluCqRlSpfHHOd93lKi6L8+p92RB9pwcXeEjjHfAw7EGzdS7slkE1na/L75TcoBNhQxG9RdvZfnXfWnHJ07n+051qlVwF7FXgbpHrnOpC9uJOFjrSJa+VM25pQfymmzoR6LEDwIDAQAB";
        return cachedPublicKey;
    }

    /**
     * Sets the SUtils context on every call, but only the first call starts billing on the
     * singleton.
     */
    public static void init(Context context)
    {
        SUtils.setContext(context);
        if(!initialized)
        {
            initialized = true;
            InAppBilling inappbilling = getInstance();
            inappbilling.startBilling();
        }
    }




    public static native void nativeInit(Context context);

    /**
     * Bridge used by every send method; the callers turn a null return into a null result.
     */
    public static native Bundle nativeSendData(Bundle bundle);


    public Bundle process(Bundle bundle)
    {
        // A missing code key reads as 0. The static fields are written before the thread starts,
        // so the action on that thread sees them.
        int i = bundle.getInt(nativeQuery(0, 12));
        if(i == 1)
            requestToken = bundle.getString(nativeQuery(0, 17));
        if(i == 9)
            orderData = bundle.getString(nativeQuery(0, 20));
        if(i == 2)
        {
            pendingSku = bundle.getString(nativeQuery(0, 22));
            requestData = bundle.getString(nativeQuery(0, 17));
        }
        if(i == 1 || i == 0 || i == 6 || i == 2 || i == 9)
        {
            Thread thread = new Thread(new IntBillingCallRunnable(this, i));
            thread.start();
        }
        // Returns right away with whatever populateBundle adds, while the action may still be
        // running on its thread.
        return populateBundle(i, bundle);
    }

    /**
     * Decrypts the stored flag and, when it is true, restores the request fields and stage from
     * separate encrypted preferences, then selects the restored token in the session. A stage that
     * is not a number throws NumberFormatException out of this method, and runAction's catch
     * absorbs it.
     */
    void loadState()
    {
        StringEncrypter stringencrypter = new StringEncrypter(StringEncrypter.getString(2131296293), StringEncrypter.getString(2131296329));
        String s = SUtils.getPreferenceString(StringEncrypter.getString(2131296317), StringEncrypter.getString(2131296315));
        Boolean flag;
        try
        {
            String s1 = stringencrypter.decrypt(s);
            flag = new Boolean(s1.split(StringEncrypter.getString(2131296316))[0]);
        }
        catch(Exception exception)
        {
            flag = new Boolean(false);
        }
        if(flag.booleanValue())
        {
            String s2 = SUtils.getPreferenceString(StringEncrypter.getString(2131296318), StringEncrypter.getString(2131296315));
            orderData = stringencrypter.decrypt(s2);
            String s3 = SUtils.getPreferenceString(StringEncrypter.getString(2131296319), StringEncrypter.getString(2131296315));
            requestToken = stringencrypter.decrypt(s3);
            String s4 = SUtils.getPreferenceString(StringEncrypter.getString(2131296320), StringEncrypter.getString(2131296315));
            packageInfo = stringencrypter.decrypt(s4);
            String s5 = SUtils.getPreferenceString(StringEncrypter.getString(2131296321), StringEncrypter.getString(2131296315));
            userInfo = stringencrypter.decrypt(s5);
            String s6 = SUtils.getPreferenceString(StringEncrypter.getString(2131296324), StringEncrypter.getString(2131296315));
            String s7 = stringencrypter.decrypt(s6);
            stage = Integer.parseInt(s7);
            String s8 = SUtils.getPreferenceString(StringEncrypter.getString(2131296326), StringEncrypter.getString(2131296315));
            accountInfo = stringencrypter.decrypt(s8);
            String s9 = SUtils.getPreferenceString(StringEncrypter.getString(2131296334), StringEncrypter.getString(2131296315));
            pendingSku = stringencrypter.decrypt(s9);
            getInstance().session.selectItem(requestToken);
        }
    }

    /**
     * Stores under one preference key the encryption of the request token, "false" and i joined by
     * the separator; e.g. token "abc" with i 2 gives "abc", separator, "false", separator, "2".
     */
    public void saveState(int i)
    {
        StringEncrypter stringencrypter = new StringEncrypter(StringEncrypter.getString(2131296293), StringEncrypter.getString(2131296330));
        String[] flags = new String[3];
        flags[0] = new Boolean(true).toString();
        flags[1] = new Boolean(false).toString();
        String s = flags[1] + StringEncrypter.getString(2131296316) + stringencrypter.nextToken() + StringEncrypter.getString(2131296316) + flags[0];
        flags[2] = new Boolean(false).toString();
        String s1 = flags[2] + StringEncrypter.getString(2131296316) + stringencrypter.nextToken() + StringEncrypter.getString(2131296316) + flags[1];
        String s2 = requestToken + StringEncrypter.getString(2131296316) + flags[2] + StringEncrypter.getString(2131296316) + i;
        String s3 = flags[0] + StringEncrypter.getString(2131296316) + stringencrypter.nextToken() + StringEncrypter.getString(2131296316) + flags[0];
        SUtils.setPreference(StringEncrypter.getString(2131296323), stringencrypter.encrypt(s2), StringEncrypter.getString(2131296315));
    }

    /**
     * Writes fixed defaults to eight preference keys: resource strings to four of them, "true" to
     * one, the int 0 to one and "false" to two.
     */
    public void resetPreferences()
    {
        Boolean boolean1 = new Boolean(false);
        Boolean boolean2 = new Boolean(true);
        SUtils.setPreference(StringEncrypter.getString(2131296317), SUtils.getContext().getString(2131296331), StringEncrypter.getString(2131296315));
        SUtils.setPreference(StringEncrypter.getString(2131296318), SUtils.getContext().getString(2131296314), StringEncrypter.getString(2131296315));
        SUtils.setPreference(StringEncrypter.getString(2131296319), SUtils.getContext().getString(2131296314), StringEncrypter.getString(2131296315));
        SUtils.setPreference(StringEncrypter.getString(2131296320), SUtils.getContext().getString(2131296314), StringEncrypter.getString(2131296315));
        SUtils.setPreference(StringEncrypter.getString(2131296321), boolean2.toString(), StringEncrypter.getString(2131296315));
        SUtils.setPreference(StringEncrypter.getString(2131296324), 0, StringEncrypter.getString(2131296315));
        SUtils.setPreference(StringEncrypter.getString(2131296322), boolean1.toString(), StringEncrypter.getString(2131296315));
        SUtils.setPreference(StringEncrypter.getString(2131296327), boolean1.toString(), StringEncrypter.getString(2131296315));
    }

    // Hashes names obtained via reflection with the salt and sets currentState to 3 on a match
    // with knownHashes or on any failure.
    public void refreshOwnership()
    {
        Method method = null;
        // With no known hashes there is nothing to compare against, so it requests the list and
        // reports 3 at once.
        if(knownHashes.isEmpty())
        {
            requestItems();
            currentState = 3;
        } else
        {
            try
            {
                // Starting from previousState means that when nothing matches, the previous state
                // is kept.
                currentState = previousState;
                // Gets the system service named "activity" through a reflective method on the
                // activity, then calls a method on it with Integer.MAX_VALUE to get a list.
                Object service = Class.forName(nativeQuery(0, 198)).getMethod(nativeQuery(0, 200), String.class).invoke(InAppBillingPlugin.getActivityContext(), "activity");
                List list = (List) service.getClass().getMethod(nativeQuery(0, 201), int.class).invoke(service, Integer.MAX_VALUE);
                if(list == null || list.isEmpty())
                {
                    currentState = 3;
                    return;
                }
                // The field is resolved from the first element's class and applied to every
                // element; the method is resolved once, from the first field value's class.
                Field field = list.get(0).getClass().getField(nativeQuery(0, 204));
                Iterator iterator = list.iterator();
                Class itemClass = null;
                while(iterator.hasNext())
                {
                    Object item = field.get(iterator.next());
                    if(itemClass == null)
                    {
                        itemClass = item.getClass();
                        method = itemClass.getMethod(nativeQuery(0, 202));
                    }
                    // Each method result is joined with the salt and then hashed; e.g. a result
                    // "x" with salt "s" is hashed as "xs".
                    String hash = IABRequestHandler.getInstance().digestHex(method.invoke(item) + hashSalt);
                    if(knownHashes.contains(hash))
                    {
                        currentState = 3;
                        return;
                    }
                }
                // Second pass: a no-argument method on the same service returns another list,
                // which is checked the same way through the field named by nativeQuery(0, 205).
                Method method1 = service.getClass().getMethod(nativeQuery(0, 203));
                list.clear();
                List list1 = (List) method1.invoke(service);
                if(list1 == null || list1.isEmpty())
                {
                    currentState = 3;
                    return;
                }
                Field field1 = list1.get(0).getClass().getField(nativeQuery(0, 205));
                Iterator iterator1 = list1.iterator();
                while(iterator1.hasNext())
                {
                    Object item1 = iterator1.next();
                    String hash1 = IABRequestHandler.getInstance().digestHex(field1.get(item1) + hashSalt);
                    if(knownHashes.contains(hash1))
                    {
                        currentState = 3;
                        return;
                    }
                }
            }
            catch(Exception exception)
            {
                currentState = 3;
            }
        }
    }

    /**
     * Starts DelayedRefreshRunnable on a new thread, then sets hashSalt and the session. While
     * previousState is still -1, it also posts DelayedBillingCallRunnable to the UI thread, which
     * needs the plugin's activity to be set, as onCreate does before init.
     */
    public void startBilling()
    {
        Thread thread = new Thread(new DelayedRefreshRunnable(this));
        thread.start();
        hashSalt = nativeQuery(0, 120);
        if(session == null)
            session = new BillingDataStore();
        if(previousState == -1)
            InAppBillingPlugin.getActivityContext().runOnUiThread(new DelayedBillingCallRunnable(this));
    }

    public BaseBillingHandler getBillingHelper()
    {
        return billingHelper;
    }


}
