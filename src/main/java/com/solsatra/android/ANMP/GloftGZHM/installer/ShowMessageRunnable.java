package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.widget.TextView;

class ShowMessageRunnable
  implements Runnable
{
  final GameInstaller installer;
  final String message;

  ShowMessageRunnable(GameInstaller installer, String message)
  {
    this.installer = installer;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    try
    {
      TextView statusView = (TextView)installer.findViewById(2131427409);
      if (statusView != null)
      {
        statusView.setVisibility(0);
        statusView.setText(message);
      }
    }
    catch (Exception e) {}
  }
}
