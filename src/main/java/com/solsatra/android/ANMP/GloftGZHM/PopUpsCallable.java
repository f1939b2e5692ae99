/*
 * Callable that asks the popup manager singleton for a popup with a key and value, and returns the
 * resulting PopUpsError as its untyped result.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import java.util.concurrent.Callable;

final class PopUpsCallable implements Callable
{ 
    final String key;
    final String value;
    
    PopUpsCallable(String in_key, String in_value)
    {
    	key = in_key;
    	value = in_value;
    }
    
    public PopUpsManager.PopUpsError showPopUp()
    { 
        return PopUpsManager.GetInstance().requestPopUp(true, key, value);
    }
    
    @Override
    public Object call()
    {
        return showPopUp();
    }
}
