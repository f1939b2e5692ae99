/*
 * Runnable that writes a message into the installer_status line and makes it visible, undoing the
 * INVISIBLE state set by InstallerStateRunnable; when the current layout has no such view it does
 * nothing.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.view.View;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.R;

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
      TextView statusView = (TextView)installer.findViewById(R.id.installer_status);
      if (statusView != null)
      {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(message);
      }
    }
    catch (Exception e) {}
  }
}
