package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import com.solsatra.android.ANMP.GloftGZHM.iab.utils.XPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionTimer extends TimerTask
{
  private static Timer timer = null;
  
  public static void start(long paramLong)
  {
    timer = new Timer();
    timer.schedule(new ConnectionTimer(), paramLong);
  }
  
  public static void stop()
  {
    timer.cancel();
  }
  
  // Connection timed out: abort the pending request and flag it
  public void run()
  {
    HTTP localHTTP = XPlayer.getWHTTP();
    localHTTP.cancel();
    localHTTP.timedOut = true;
    localHTTP.inProgress = false;
  }
}
