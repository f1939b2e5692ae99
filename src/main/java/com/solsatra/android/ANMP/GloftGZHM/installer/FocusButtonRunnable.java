/*
 * Runnable that makes the stored button focusable in touch mode before requesting focus, so the
 * request can take effect on touch screens; any exception is ignored.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.widget.Button;

class FocusButtonRunnable
  implements Runnable
{
  final GameInstaller installer;
  final Button button;

  FocusButtonRunnable(GameInstaller installer, Button button)
  {
    this.installer = installer;
    this.button = button;
  }
  
  @Override
  public void run()
  {
    try
    {
      button.setFocusableInTouchMode(true);
      button.requestFocus();
    }
    catch (Exception e) {}
  }
}
