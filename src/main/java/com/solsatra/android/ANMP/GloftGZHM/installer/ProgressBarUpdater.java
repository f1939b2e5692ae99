/*
 * Runnable that copies download progress into the installer_progress bar in KiB plus
 * progressOffset, matching the KiB-based max set by InstallerStateRunnable.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.widget.ProgressBar;

import com.solsatra.android.ANMP.GloftGZHM.R;

class ProgressBarUpdater
  implements Runnable
{
  final GameInstaller installer;

  ProgressBarUpdater(GameInstaller installer)
  {
    this.installer = installer;
  }
  
  @Override
  public void run()
  {
    try
    {
      ProgressBar progressBar = (ProgressBar)installer.findViewById(R.id.installer_progress);
      if (progressBar != null)
      {
        // Steps 20 and 41 show progressOffset alone. For any other step, 2,048,000 downloaded
        // bytes with an offset of 0 give 2000.
        if ((installer.currentStep != 20) && (installer.currentStep != 41)) {
          progressBar.setProgress((int)(installer.downloadedBytes / 1024L) + installer.progressOffset);
        } else {
          progressBar.setProgress(installer.progressOffset);
        }
      }
    }
    catch (Exception e) {}
  }
}
