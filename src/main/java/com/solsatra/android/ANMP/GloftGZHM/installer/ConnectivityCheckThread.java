/*
 * Background thread that probes reachability by opening and connecting an HTTP connection to the
 * stored URL. It records the outcome in the static GameInstaller.isReached flag: TRUE when connect
 * returns, FALSE on any exception.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import java.net.HttpURLConnection;
import java.net.URL;

class ConnectivityCheckThread
  extends Thread
{
  final GameInstaller installer;
  final String url;

  ConnectivityCheckThread(GameInstaller installer, String url)
  {
    this.installer = installer;
    this.url = url;
  }
  
  @Override
  public void run()
  {
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
      connection.connect();
      GameInstaller.isReached = Boolean.TRUE;
      if (connection != null) {
        connection.disconnect();
      }
    }
    catch (Exception e)
    {
      GameInstaller.isReached = Boolean.FALSE;
    }
  }
}
