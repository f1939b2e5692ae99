/*
 * Runnable that shows or hides the progress bar with the stored id, using GONE rather than
 * INVISIBLE so the bar frees its space; a missing id ends in a swallowed exception.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.view.View;
import android.widget.ProgressBar;

class SetProgressBarVisibilityRunnable
  implements Runnable
{
  final GameInstaller installer;
  final int progressBarId;
  final boolean visible;

  SetProgressBarVisibilityRunnable(GameInstaller installer, int progressBarId, boolean visible)
  {
    this.installer = installer;
    this.progressBarId = progressBarId;
    this.visible = visible;
  }
  
  @Override
  public void run()
  {
    try
    {
      ((ProgressBar)installer.findViewById(progressBarId)).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    catch (Exception e) {}
  }
}
