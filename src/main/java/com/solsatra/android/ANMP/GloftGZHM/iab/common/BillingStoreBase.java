/*
 * Abstract base for a billing store: subclasses must report availability, initialize, select items
 * and supply payloads and properties, while the feature check, name, signature and payload helpers
 * return false or null unless overridden.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab.common;

public abstract class BillingStoreBase 
{
	public abstract boolean isAvailable();
	
	public boolean isSupported( String billingFeature ) { return false; }
	
	public String getName() { return null; }
	
	public String getSignature( String data, String key ){ return null; }
	
	public String getPayload( String key, String signature ){ return null; }
	
	public abstract boolean initialize();
	
	public abstract boolean selectItem( String itemId );
	
	public abstract String getPurchasePayload();
	
	public abstract String getProductProperty( String item, String property );
	
	public abstract String getItemProperty( String item, String property );
}
