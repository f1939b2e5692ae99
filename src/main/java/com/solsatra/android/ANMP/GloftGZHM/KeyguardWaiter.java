/*
 * Background thread that waits while the device is in keyguard-restricted input mode, then posts a
 * ResumeTask so the activity's timer and web view resume on the UI thread.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.app.KeyguardManager;

class KeyguardWaiter extends Thread
{
   final IGPFreemiumActivity activity;

   KeyguardWaiter(IGPFreemiumActivity activity) {
      this.activity = activity;
   }

   public void run() {
      KeyguardManager keyguardManager = (KeyguardManager)this.activity.getSystemService("keyguard");

      // Spin until the lock screen is dismissed before resuming
      while(keyguardManager.inKeyguardRestrictedInputMode()) {
         ;
      }

      this.activity.runOnUiThread(new ResumeTask(this));
   }
}
