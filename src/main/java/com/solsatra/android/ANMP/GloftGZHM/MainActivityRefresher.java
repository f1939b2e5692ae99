/*
 * Runnable wrapper that asks the given main activity to refresh its view when it runs.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class MainActivityRefresher implements Runnable
{
    final MainActivity activity;
    
    MainActivityRefresher(MainActivity in_activity)
    {
    	activity = in_activity;
    }
    
    @Override 
    public void run()
    { 
    	activity.refreshView();
    }
}
