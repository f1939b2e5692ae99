/*
 * Dialog click listener that dismisses the dialog with the stored id and then calls exitInstaller,
 * doing the same two steps as CloseDialogListener in the same order.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final GameInstaller installer;
  final int dialogId;

  DismissDialogListener(GameInstaller installer, int dialogId)
  {
    this.installer = installer;
    this.dialogId = dialogId;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    installer.dismissDialog(dialogId);
    installer.exitInstaller();
  }
}
