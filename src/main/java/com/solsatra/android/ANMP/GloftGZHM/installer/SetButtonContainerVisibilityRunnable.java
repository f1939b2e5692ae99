/*
 * Runnable that shows or hides a button by changing the visibility of its parent FrameLayout,
 * using GONE so a hidden button takes no space. A missing view, or a parent of another type,
 * raises an exception that is swallowed.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

class SetButtonContainerVisibilityRunnable
  implements Runnable
{
  final GameInstaller installer;
  final int buttonId;
  final boolean visible;

  SetButtonContainerVisibilityRunnable(GameInstaller installer, int buttonId, boolean visible)
  {
    this.installer = installer;
    this.buttonId = buttonId;
    this.visible = visible;
  }
  
  @Override
  public void run()
  {
    try
    {
      ((FrameLayout)((Button)installer.findViewById(buttonId)).getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    catch (Exception e) {}
  }
}
