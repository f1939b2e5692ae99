/*
 * Runnable that simulates a tap on one stored button through performClick, discarding any
 * exception the click or its handler throws.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.widget.Button;

class ClickButtonRunnable
  implements Runnable
{
  final GameInstaller installer;
  final Button button;

  ClickButtonRunnable(GameInstaller installer, Button button)
  {
    this.installer = installer;
    this.button = button;
  }
  
  @Override
  public void run()
  {
    try
    {
      button.performClick();
    }
    catch (Exception e) {}
  }
}
