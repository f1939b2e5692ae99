/*
 * Thread that writes one key and value to the key table of every content provider authority in
 * DataSharing.providerAuthorities. It holds the list's lock for the whole pass, so other threads
 * locking the list wait for it to finish.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.net.Uri;

final class KeyBroadcastWriter extends Thread
{ 
    final String key; 
    final String value;
    
    KeyBroadcastWriter(String key, String value)
    {
    	this.key = key;
    	this.value = value;
    }
    
    @Override
    public void run()
    { 
        synchronized (DataSharing.providerAuthorities) 
        {
            int size = DataSharing.providerAuthorities.size();
            for(int i=0;i<size;++i)
            {
                DataSharing.AddOrUpdate(Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/"),key,value);
            }
        }
    }	
}
