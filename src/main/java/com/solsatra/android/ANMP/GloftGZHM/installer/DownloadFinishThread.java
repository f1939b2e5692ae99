/*
 * Thread that runs the end-of-download work. It calls finish on every DownloadComponent in the
 * installer's list in iteration order, then closes the total download time measurement.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import com.solsatra.android.ANMP.GloftGZHM.installer.utils.DownloadComponent;
import com.solsatra.android.ANMP.GloftGZHM.utils.GoogleAnalyticsConstants;
import com.solsatra.android.ANMP.GloftGZHM.utils.GoogleAnalyticsTracker;

import java.util.Iterator;

class DownloadFinishThread extends Thread
{
  final GameInstaller installer;

  DownloadFinishThread(GameInstaller installer)
  {
    this.installer = installer;
  }
  
  @Override
  public void run()
  {
    for (Iterator iterator = installer.downloadComponents.iterator(); iterator.hasNext();)
    {
      DownloadComponent component = (DownloadComponent)iterator.next();
      component.finish();
    }
    // Timing is stopped only when m_iRealRequiredSize is positive; a zero or negative size skips
    // the tracker call entirely.
    if (GameInstaller.m_iRealRequiredSize > 0L) {
      GoogleAnalyticsTracker.stopTimingTracking("Installer", System.currentTimeMillis(), "Total Download Time", GoogleAnalyticsConstants.Label.DEFAULT);
    }
  }
}
