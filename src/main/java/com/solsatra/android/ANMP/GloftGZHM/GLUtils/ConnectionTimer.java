/*
 * Arms a one-shot timeout for the shared HTTP request: start schedules this task on a new Timer
 * after the given delay in milliseconds, stop cancels that Timer, and run marks the request timed
 * out.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import com.solsatra.android.ANMP.GloftGZHM.iab.utils.XPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionTimer extends TimerTask
{
  private static Timer timer = null;
  
  public static void start(long delay)
  {
    timer = new Timer();
    timer.schedule(new ConnectionTimer(), delay);
  }
  
  public static void stop()
  {
    timer.cancel();
  }
  
  // Connection timed out: abort the pending request and flag it
  public void run()
  {
    HTTP http = XPlayer.getWHTTP();
    http.cancel();
    http.timedOut = true;
    http.inProgress = false;
  }
}
