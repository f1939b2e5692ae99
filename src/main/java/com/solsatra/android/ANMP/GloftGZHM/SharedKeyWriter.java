package com.solsatra.android.ANMP.GloftGZHM;

import android.net.Uri;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

final class SharedKeyWriter extends Thread
{ 
    final String key;
    final String value;
    
    SharedKeyWriter(String key, String value)
    {
    	this.key = key;
    	this.value = value;
    }
    
    @Override
    public void run()
    {
        // The list is not read here; its lock only makes this write wait for the broadcast writer
        // and the deleter.
        synchronized (DataSharing.providerAuthorities) 
        {
            DataSharing.AddOrUpdate(Uri.parse("content://" + SUtils.getContext().getPackageName() + ".KeyProvider/key/"),key,value);
        }
    }	
}
