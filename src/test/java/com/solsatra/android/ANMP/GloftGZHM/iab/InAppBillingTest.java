package com.solsatra.android.ANMP.GloftGZHM.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.R;

import engine.Engine;
import engine.PlayStore;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest
{
    static final String GEMS = "com.solsatra.gzhm.gems100";
    MainActivity game;

    @Before
    public void setUp()
    {
        InAppBilling.instance = null;
        InAppBilling.initialized = false;
        InAppBilling.previousState = -1;
        InAppBilling.currentState = -1;
        GMPUtils.instance = null;
        Engine.clear();
        PlayStore.install(RuntimeEnvironment.getApplication());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // the game's plugins start billing: the service is bound, checked and asked for the owned purchases
    void startGame() throws InterruptedException
    {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> PlayStore.calls().contains("getPurchases(inapp)") && !GMPUtils.getInstance().busy);
    }

    static String reply(String op) throws InterruptedException
    {
        String[] found = new String[1];
        waitFor(() -> {
            for (String call : Engine.calls())
                if (call.startsWith("InAppBilling.nativeSendData(") && call.contains("op=" + op + ","))
                    found[0] = call;
            return found[0] != null;
        });
        return found[0];
    }

    static Bundle request(int op, String... values)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("op", op);
        for (int i = 0; i < values.length; i += 2)
            bundle.putString(values[i], values[i + 1]);
        return bundle;
    }

    // a device whose running service and processes are only the game's, and the hash list at hand
    void runningPackage(String name) throws InterruptedException
    {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(name, name + ".Service");
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(service));
        waitFor(() -> !InAppBilling.getInstance().knownHashes.isEmpty());
    }

    GMPActivity buy() throws InterruptedException
    {
        InAppBilling.getData(request(1, "item", "gems_100"));
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        GMPActivity activity = Robolectric.buildActivity(GMPActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        return activity;
    }

    @Test
    public void startBindsTheServiceChecksSupportAndQueriesPurchases() throws Exception
    {
        startGame();
        assertEquals(0, InAppBilling.previousState);
        assertEquals(Arrays.asList("isBillingSupported(3, inapp)", "getPurchases(inapp)"), PlayStore.calls());
    }

    @Test
    public void productDetailsOfTheProductsTheServiceKnowsReachTheEngine() throws Exception
    {
        PlayStore.products.put(GEMS, "{\"productId\":\"" + GEMS + "\",\"price\":\"$0.99\"}");
        startGame();
        InAppBilling.getData(request(9, "request", "{\"skus\":[\"" + GEMS + "\",\"unknown\"]}"));
        String reply = reply("17");
        assertTrue(reply, reply.contains("result={\"details\":{\"productId\":\"" + GEMS + "\",\"price\":\"$0.99\"}}"));
        assertTrue(PlayStore.calls().contains("getSkuDetails([" + GEMS + ", unknown])"));
    }

    @Test
    public void buyThatIsCancelledOrUnverifiableReachesTheEngineAsAFailure() throws Exception
    {
        startGame();
        runningPackage(game.getPackageName());
        GMPActivity activity = buy();
        assertTrue(PlayStore.calls().contains("getBuyIntent(" + GEMS + ")"));
        PlayStore.answerPurchase(activity);
        String reply = reply("2");
        assertTrue(reply, reply.contains("error_code=-1005") && reply.contains("result=-3") && reply.contains("item=gems_100"));
        assertTrue(activity.isFinishing());

        Engine.clear();
        PlayStore.products.put(GEMS, "{}");
        runningPackage(game.getPackageName()); // the check clears the list it was given
        PlayStore.answerPurchase(buy());
        reply = reply("2");
        assertTrue(reply, reply.contains("error_code=-1003") && reply.contains("result=-3"));
    }

    @Test
    public void ownedPurchaseThatDoesNotVerifyIsNotRestoredAndIsConsumedByItsToken() throws Exception
    {
        PlayStore.own(GEMS, "");
        startGame();
        InAppBilling.getData(request(6));
        waitFor(() -> PlayStore.calls().lastIndexOf("getPurchases(inapp)") > 1 && !GMPUtils.getInstance().busy);
        assertFalse(Engine.calls().toString().contains("InAppBilling.nativeSendData("));

        InAppBilling.getData(request(2, "transaction", "GPA.1|token-" + GEMS, "item", "gems_100"));
        waitFor(() -> PlayStore.owned.isEmpty());
        assertTrue(PlayStore.calls().contains("consumePurchase(token-" + GEMS + ")"));
    }

    @Test
    public void nameLocaleAndCheatAppCheckAreAnsweredAtOnce() throws Exception
    {
        startGame();
        assertEquals("", new String(InAppBilling.getData(request(7)).getByteArray("result")));
        assertEquals(Locale.getDefault() + "@currency=", new String(InAppBilling.getData(request(8)).getByteArray("result")));
        assertEquals(0, InAppBilling.getData(request(10)).getInt("result"));
        PackageInfo cheat = new PackageInfo();
        cheat.packageName = "cc.madkite.freedom";
        shadowOf(game.getPackageManager()).installPackage(cheat);
        assertEquals(1, InAppBilling.getData(request(10)).getInt("result"));
    }

    @Test
    public void buyOnADeviceRunningACheatToolShowsTheRetryDialogWhoseButtonsRetryOrCancel() throws Exception
    {
        startGame();
        runningPackage("cc.madkite.freedom");
        InAppBilling.getData(request(1, "item", "gems_100"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IABDialog);
        IABDialog dialog = (IABDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(2131296479), ((TextView) dialog.findViewById(R.id.iab_title)).getText().toString());
        assertEquals(game.getString(2131296480), ((TextView) dialog.findViewById(R.id.iab_message)).getText().toString());

        dialog.findViewById(R.id.iab_ok_alert).performClick();
        assertFalse(dialog.isShowing());
        IABDialog again = (IABDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        assertFalse(Engine.calls().toString().contains("InAppBilling.nativeSendData("));

        again.findViewById(R.id.iab_ok).performClick();
        String reply = reply("2");
        assertTrue(reply, reply.contains("error_code=-1008") && reply.contains("result=-2"));
        assertFalse(again.isShowing());
    }

    @Test
    public void responseCodeIsReadFromAnIntegerOrALong()
    {
        Bundle bundle = new Bundle();
        assertEquals(0, GMPUtils.getInstance().getResponseCode(bundle));
        bundle.putInt("RESPONSE_CODE", 7);
        assertEquals(7, GMPUtils.getInstance().getResponseCode(bundle));
        bundle.putLong("RESPONSE_CODE", 5L);
        assertEquals(5, GMPUtils.getInstance().getResponseCode(bundle));
    }
}
