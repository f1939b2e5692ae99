/*
 * Callback interface that receives a new state as a plain int.
 */
package com.solsatra.android.ANMP.GloftGZHM;

public interface StateListener
{
    public void onStateChanged(int state);
}
