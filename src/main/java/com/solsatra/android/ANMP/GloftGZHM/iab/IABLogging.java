/*
 * Lazily creates one shared instance, which holds an empty Hashtable of entries and a cap of
 * 100000.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import java.util.Hashtable;

public class IABLogging
{
    private static IABLogging instance;
    private int maxEntries = 100000;
    private Hashtable entries = new Hashtable();

    public static IABLogging getInstance()
    {
        if (instance == null)
            instance = new IABLogging();
        return instance;
    }
}
