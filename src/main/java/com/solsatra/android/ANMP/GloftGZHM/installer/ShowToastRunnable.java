package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
    View toastView = installer.getLayoutInflater().inflate(2130903062, (ViewGroup)installer.findViewById(2131427414));
    ((TextView)toastView.findViewById(2131427418)).setText(message);
    if (title != null) {
      ((TextView)toastView.findViewById(2131427417)).setText(title);
    }
    Toast toast = new Toast(installer.getApplicationContext());
    toast.setGravity(17, 0, 0);
    toast.setDuration(1);
    toast.setView(toastView);
    toast.show();
  }
}
