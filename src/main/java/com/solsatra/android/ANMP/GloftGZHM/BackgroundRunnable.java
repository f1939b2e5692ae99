/*
 * Runnable that sends the given activity's task to the back of the activity stack when it runs,
 * without finishing the activity.
 */
package com.solsatra.android.ANMP.GloftGZHM;

class BackgroundRunnable implements Runnable
{
   final MainActivity activity;
   
   BackgroundRunnable(MainActivity in_activity)
   {
      activity = in_activity;
   }
   
   @Override 
   public void run()
   {
       // Passing true moves the task back even when this activity is not the root of its task.
       activity.moveTaskToBack(true);
   }
}
