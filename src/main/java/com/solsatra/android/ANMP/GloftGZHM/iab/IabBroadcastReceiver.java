/*
 * Bridges any received broadcast to an ActionCallback: the intent and context are ignored, and a
 * null listener turns every receipt into a no-op.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notifies the given listener whenever a broadcast is received.
 */
public class IabBroadcastReceiver extends BroadcastReceiver
{
    private final ActionCallback listener;
    public IabBroadcastReceiver(ActionCallback listener)
    {
        this.listener = listener;
    }
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        if (listener != null)listener.execute();
    }
}
