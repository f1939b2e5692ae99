/*
 * Runnable that shows a long, screen-centred toast built from the installer_toast layout, putting
 * the message into its text view and setting the title view only when a title is given.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftGZHM.R;

class ShowToastRunnable
  implements Runnable
{
  final GameInstaller installer;
  final String message;
  final String title;

  ShowToastRunnable(GameInstaller installer, String message, String title)
  {
    this.installer = installer;
    this.message = message;
    this.title = title;
  }
  
  @Override
  public void run()
  {
    View toastView = installer.getLayoutInflater().inflate(R.layout.installer_toast, (ViewGroup)installer.findViewById(R.id.installer_toast_root));
    ((TextView)toastView.findViewById(R.id.installer_toast_text)).setText(message);
    // A null title leaves whatever title text the layout itself defines.
    if (title != null) {
      ((TextView)toastView.findViewById(R.id.installer_toast_title)).setText(title);
    }
    // The toast uses the application context and a custom view freshly inflated on each run.
    Toast toast = new Toast(installer.getApplicationContext());
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(toastView);
    toast.show();
  }
}
