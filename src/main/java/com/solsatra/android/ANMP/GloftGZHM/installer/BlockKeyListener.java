package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Attach this to dialogs that must be closed only through their buttons. onKey returns true for
 * every key code and action.
 */
class BlockKeyListener
  implements DialogInterface.OnKeyListener
{
  final GameInstaller installer;

  BlockKeyListener(GameInstaller installer)
  {
    this.installer = installer;
  }
  
  // Consumes every key so the dialog cannot be dismissed with keys
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    return true;
  }
}
