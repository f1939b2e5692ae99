package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.widget.ProgressBar;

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
      ProgressBar progressBar = (ProgressBar)installer.findViewById(2131427408);
      if (progressBar != null)
      {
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
