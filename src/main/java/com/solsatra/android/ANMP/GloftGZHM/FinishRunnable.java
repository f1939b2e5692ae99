/*
 * Runnable wrapper that finishes the given main activity when it runs.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class FinishRunnable implements Runnable
{
    final MainActivity activity;
    
    FinishRunnable(MainActivity in_activity)
    {
    	activity = in_activity;
    }
    
    @Override 
    public void run()
    {
    	activity.finish();
    }
}
