/*
 * Thread that deletes one key's rows from the key table of each listed provider authority, holding
 * the same list lock as the writers.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.net.Uri;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

final class KeyDeleter extends Thread
{ 
    final String key;
    
    KeyDeleter(String key)
    {
    	this.key = key;  
    }
    
    @Override
    public void run()
    { 
        synchronized (DataSharing.providerAuthorities) 
        {
            int size = DataSharing.providerAuthorities.size();
            for(int i=0;i<size;++i)
            {
                Uri uri = Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/");
                // Each provider's delete is tried on its own, so one failing provider does not
                // stop the others. A key o'k gives the selection key='o''k', and a null key
                // becomes the text 'null'.
                try
                {
                    // quotes are doubled so the key stays a single SQL literal
                    SUtils.getContext().getContentResolver().delete(uri, "key=\'" + String.valueOf(key).replace("'", "''") + "\'", null);
                }				
                catch(Exception e){}
            }
        }
    }	
}
