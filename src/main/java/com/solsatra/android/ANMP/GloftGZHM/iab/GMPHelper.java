/*
 * Connects Google Play billing results to the game's native billing service. The constructor
 * publishes the instance for getInstance, registers a receiver for purchase-update broadcasts, and
 * points GMPUtils at this helper's main listener. processPurchase resets the session and starts
 * GMPActivity. handlePurchase reports a purchase by reflection, keyed by order id in a shared set,
 * so a repeat is reported as error -1005; onInfo later clears that order id and consumes the
 * purchase.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device;

import java.util.Vector;

public class GMPHelper extends BaseBillingHandler
{
	/**
	 * Overwritten by each constructor call, so getInstance returns the newest helper, or null
	 * before the first one exists.
	 */
	private static GMPHelper instance = null;
    // Order ids of purchases currently being handled
    private static Vector<String> ownedTokens = new Vector<String>();
    String developerPayload = null;
    IabBroadcastReceiver broadcastReceiver = null;

    /*
     * Listener Objects used for asynchronous communications.
     */
    ResultCallback mainListener = new BillingCheckCallback(this);
    /**
     * Each callback keeps a reference to this helper. canHandle reports to queryListener,
     * onMessage to dismissListener, and the constructor registers mainListener with GMPUtils.
     */
    ResultCallback consumeListener = new PurchaseResultCallback(this);
    ResultCallback refreshListener = new RetryHandler(this);
    ResultCallback queryListener = new PurchaseHandler(this);
    ResultCallback errorListener = new PurchaseCheckHandler(this);
    ResultCallback dismissListener = new RestoreHandler(this);
    // item id of an already owned purchase whose delivery is being checked
    String pendingToken = null;

    public GMPHelper(BillingDataStore store)
    {
        super(store);
        instance = this;

        // GmpPurchaseAction handles the broadcasts; the receiver is registered on MainActivity's
        // context, not the billing plugin's.
        broadcastReceiver = new IabBroadcastReceiver(new GmpPurchaseAction());
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        if (filter != null)
        {
            MainActivity.getActivityContext().registerReceiver(broadcastReceiver, filter);
        }

        // GMPUtils is a shared singleton, so this overwrites any context and listener an earlier
        // helper set.
        GMPUtils utils = GMPUtils.getInstance();
        utils.setContext(InAppBillingPlugin.getActivityContext());
        utils.setListener(this.mainListener);
    }

    private void addOwnedToken(final Purchase purchase)
    {
        ownedTokens.add(purchase.getOrderId());
    }
    
    private void showErrorDialog(final int code, final String what)
    {
        // Code 1 selects the first pair of string resources and any other code the second; the
        // dialog also receives the message text.
        final int iTitle =  (code == 1) ? 2131296479 : 2131296477;
        final int iMessage =    (code == 1) ? 2131296480 : 2131296478;
        InAppBillingPlugin.getActivityContext().runOnUiThread( new RetryDialogRunnable(this,
                                                                                       iTitle,
                                                                                       iMessage,
                                                                                       what)
                                                             );
    }

    private void removeOwnedToken(final Purchase purchase)
    {
        ownedTokens.remove(purchase.getOrderId());
    }

    private boolean isOwned(final Purchase purchase)
    {
        return ownedTokens.contains(purchase.getOrderId());
    }

    private void showMessage(final String message)
    {
        InAppBillingPlugin.getActivityContext().runOnUiThread(new ErrorDialogRunnable(this, message));
    }

    void markPending(String token)
    {
        pendingToken = token;
    }

    public static GMPHelper getInstance()
    {
        return instance;
    }

    /**
     * Casts the base class's listener; if it holds anything other than a BillingDataStore, a
     * ClassCastException follows.
     */
    public BillingDataStore getSession()
    {
        return (BillingDataStore) super.listener;
    }

    /*
     * Reports a purchase to the native service. An order that is already
     * being handled is reported with error -1005.
     */
    public void handlePurchase(final Purchase purchase)
    {
        final BillingDataStore store = getSession();
        new Device();

        Bundle bundle;
        if(this.isOwned(purchase))
        {
            // The report carries InAppBilling's stored requestToken, orderData, userInfo and
            // packageInfo strings, plus the -1005 code and its message text; a null stored value
            // gives a null array.
            bundle = new Bundle();
            bundle.putInt(InAppBilling.nativeQuery(0, 12), 2);
            bundle.putByteArray(InAppBilling.nativeQuery(0, 17), InAppBilling.requestToken != null ? InAppBilling.requestToken.getBytes() : null);
            bundle.putByteArray(InAppBilling.nativeQuery(0, 20), InAppBilling.orderData != null ? InAppBilling.orderData.getBytes() : null);
            bundle.putByteArray(InAppBilling.nativeQuery(0, 27), InAppBilling.userInfo != null ? InAppBilling.userInfo.getBytes() : null);
            bundle.putByteArray(InAppBilling.nativeQuery(0, 21), InAppBilling.packageInfo != null ? InAppBilling.packageInfo.getBytes() : null);
            final String sCode = GMPUtils.getInstance().getErrorMessage(-1005);
            bundle.putByteArray(InAppBilling.nativeQuery(0, 63), sCode != null ? sCode.getBytes(): null);
            bundle.putInt(InAppBilling.nativeQuery(0, 62), -1005);
            bundle.putInt(InAppBilling.nativeQuery(0, 14), 3);
            bundle.putInt(InAppBilling.nativeQuery(0, 13), -2);
            try
            {
                // The class and static method names come from InAppBilling.nativeQuery; the
                // returned bundle is ignored and any reflection failure is swallowed.
                Bundle bOut = (Bundle) Class.forName(InAppBilling.nativeQuery(5,
                                                                              123)).getMethod(InAppBilling.nativeQuery(0, 137), Bundle.class).invoke(null, bundle);
            }
            catch (Exception e){
            }
        }
        else
        {
            try
            {
                // The order id is recorded before anything can throw, so a second call for the
                // same order takes the -1005 branch even if this one failed or found no item.
                this.addOwnedToken(purchase);
              final String iabItem = store.getString(purchase.getProductId()); //item id.
              final String developerPayload = new String(Base64.decode(purchase.getDeveloperPayload()));
              final BillingResponse response = new BillingResponse(developerPayload);
              // A non-empty lookup by product id wins. If it is empty and the payload response is
              // empty too, the empty value stays and nothing is reported. Only an empty product
              // lookup with a non-empty response looks up the response instead.
              final String itemId = (!TextUtils.isEmpty(iabItem) || TextUtils.isEmpty(response.getResponse())) ? iabItem : store.getString(response.getResponse());
              if (!TextUtils.isEmpty(itemId))
              {
                  store.selectItem(itemId);
                  bundle = new Bundle();
                  bundle.putInt(InAppBilling.nativeQuery(0, 12), 2);

                  // This empty byte array is used wherever a value below is null.
                  byte[] iPrice = new String().getBytes();
                  store.getItemProperty(itemId, InAppBilling.nativeQuery(0, 72));

                  // Order id and purchase token joined by "|", the same "<id>|<token>" form that
                  // onInfo splits.
                  final String iNotProperOne = purchase.getOrderId()+"|"+purchase.getToken();
                bundle.putByteArray(InAppBilling.nativeQuery(0, 17), itemId != null ? itemId.getBytes() : iPrice);
                bundle.putByteArray(InAppBilling.nativeQuery(0, 20), InAppBilling.orderData != null ? InAppBilling.orderData.getBytes() : iPrice);
                bundle.putByteArray(InAppBilling.nativeQuery(0, 18), purchase.getProductId() != null ? purchase.getProductId().getBytes() : iPrice);
                bundle.putByteArray(InAppBilling.nativeQuery(0, 22), iNotProperOne.getBytes());
                bundle.putByteArray(InAppBilling.nativeQuery(0, 64), purchase.toString().getBytes());
                bundle.putByteArray(InAppBilling.nativeQuery(0, 19), InAppBilling.nativeQuery(0, 88).getBytes());
                bundle.putInt(InAppBilling.nativeQuery(0, 14), 2);
                bundle.putInt(InAppBilling.nativeQuery(0, 13), 1);
                final Bundle _bReturn = (Bundle) Class.forName(InAppBilling.nativeQuery(5, 123)).getMethod(InAppBilling.nativeQuery(0, 137), Bundle.class).invoke(null, bundle);
                }
            }
            catch(Exception e) {
            }
        }
    }

    public void setDeveloperPayload(String payload)
    {
        this.developerPayload = payload;
    }

    @Override
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        return GMPUtils.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true once startActivity returns, which says nothing about whether the purchase later
     * completes.
     */
    public boolean launchPurchaseActivity(final int iRequestId, final String sku)
    {
        boolean success = false;
        try
        {
            final Intent i = new Intent();
            final String sPackageName = InAppBillingPlugin.getActivityContext().getPackageName();
            i.setClassName(sPackageName, sPackageName + InAppBilling.nativeQuery(0, 129));
            i.setFlags(65536);
            final Bundle value = new Bundle();
            final String callerID = sku;
            // Keys "a2" and "a3" must match what GMPActivity.onCreate reads.
            value.putString("a2", callerID);
            value.putInt("a3", iRequestId);
            i.putExtras(value);
            InAppBillingPlugin.getActivityContext().startActivity(i);
            success = true;
        }
        catch (final Exception e) {
        }

        return success;
    }

    @Override
    public void onError(int error, String message)
    {
        // Error 3 gets a plain message dialog; every other code goes to the two-resource dialog.
        if(error == 3)
            this.showMessage(message);
        else
            this.showErrorDialog(error, message);
    }

    @Override
    public void onInfo(String message)
    {
        if(!TextUtils.isEmpty(message))
        {
            // Message format: "<id>|<purchase token>"
            String tokenID = null;
            String playToken = null;
            // For example, "123|abc" gives order id "123" and token "abc". A message without "|"
            // leaves the token null, so nothing is consumed, but the state is still saved and
            // preferences reset.
            if(message.contains("|"))
            {
                final String[] split = message.split("\\|");
                tokenID = split[0];
                playToken = split[1];
            }
            if(!TextUtils.isEmpty(playToken))
            {
                final Purchase purchase = new Purchase();
                // The product id comes from InAppBilling.requestData, not from the message.
                purchase.productId = InAppBilling.requestData;
                purchase.token = playToken;
                purchase.orderId = tokenID;

                GMPUtils utils = GMPUtils.getInstance();
                // Removing the order id first lets a later handlePurchase for the same order
                // report it normally instead of returning -1005.
                this.removeOwnedToken(purchase);
                utils.consume(InAppBillingPlugin.getActivityContext(), purchase, null);
            }
            InAppBilling.getInstance().saveState(7);
            InAppBilling.getInstance().resetPreferences();
        }
    }

    @Override
    public boolean canHandle()
    {
        // The query runs asynchronously and reports to PurchaseHandler; true is returned before
        // any result exists.
        GMPUtils.getInstance().queryPurchases(InAppBillingPlugin.getActivityContext(), queryListener);
        return true;
    }

    @Override
    public boolean processPurchase(final String sku)
    {
        /* Reset the session and select the requested item. */
        super.listener.initialize();
        super.listener.selectItem(sku);
        final boolean success = this.launchPurchaseActivity(1, sku);

        return success;
    }

    @Override
    public void onMessage(final String message)
    {
        GMPUtils utils = GMPUtils.getInstance();
        // Item details are queried only when InAppBilling.previousState is 0; otherwise the
        // message is ignored.
        if(InAppBilling.previousState == 0)
            utils.querySkuDetails(InAppBillingPlugin.getActivityContext(), dismissListener, message);
    }
}
