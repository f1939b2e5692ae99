/*
 * Runnable that applies a requested visibility to the main activity; when the activity's
 * forceVisible flag is set, the activity is made visible instead.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class VisibilityRunnable implements Runnable
{
   final MainActivity activity;
   final boolean visible;
   
   VisibilityRunnable(MainActivity in_activity, boolean in_visible)
   {
       activity = in_activity;
       visible = in_visible;
   }
   
   @Override 
   public void run()
   { 
       // The flag is read when the task runs, not when the task was created.
       if(activity.forceVisible)
       {
           activity.updateVisibility(true);
       }
       else
       {
           activity.updateVisibility(visible);
       }
   }
}
