/*
 * Hosts one purchase. GMPHelper.launchPurchaseActivity starts it with the item id in extra "a2"
 * and a request id in "a3". onCreate reads those, along with the GMPUtils instance and the
 * helper's session. launchPurchase passes a Base64-encoded request to GMPUtils.launchPurchaseFlow,
 * and results come back through onActivityResult to GMPUtils. The back key is swallowed, so the
 * user cannot leave mid-flow.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftGZHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftGZHM.iab.common.BillingStoreBase;

public class GMPActivity extends Activity {

	GMPUtils utils;
	/**
	 * Static, so it holds the session read by the most recently created instance.
	 */
	private static BillingStoreBase cipher = null;
	private static String emptyString = "";
	private String sku = null;
	int requestId = -1;
	private boolean flag = false;
	boolean finished = false;
	ResultCallback listener = new FinishActivityCallback(this);

	public GMPActivity() {

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/** Callback for when the activity is first created. */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.finished = false;
		Intent intent = getIntent();

		// Without a helper there is no session to read, so the activity closes at once.
		if (GMPHelper.getInstance() == null) {
			this.finish();
			return;
		}

		if (intent.getExtras() != null) {
			final Bundle extras = intent.getExtras();

			this.sku = extras.getString("a2");
			this.requestId = extras.getInt("a3");
			this.utils = GMPUtils.getInstance();
			cipher = GMPHelper.getInstance().getSession();
		} else {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		runOnUiThread( new DeferredActivityCheck(this) );
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Starts the purchase flow for the selected item, passing signature and
	 * payload as Base64-encoded request data.
	 */
	final void launchPurchase() {

		// When the session's purchase payload is empty, the item id is passed in its place.
		String packageName = this.cipher.getPurchasePayload();
		String signature = this.cipher.getProductProperty(this.sku,
				InAppBilling.nativeQuery(0, 53));
		String payload = this.cipher.getItemProperty(this.sku,
				InAppBilling.nativeQuery(0, 72));

		if (TextUtils.isEmpty(packageName)) {
			packageName = this.sku;
		}

		final BillingResponse response = new BillingResponse(signature, payload);

		// The request data is the Base64 of the string form of a response built from the item's
		// two looked-up properties.
		final String requestData = Base64.encode(response.toString().getBytes());

		// Request code 1357 and FinishActivityCallback are what GMPUtils uses to report this
		// flow's result.
		this.utils.launchPurchaseFlow(this, packageName, 1357, this.listener, requestData);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GMPUtils sees the result first; the Activity default runs only when it reports the
        // request was not its own.
        if (!this.utils.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// do nothing.
	}
}
