/*
 * Dialog click listener that first dismisses the dialog with the stored id and then leaves the
 * installer through exitInstaller.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.DialogInterface;

class CloseDialogListener
  implements DialogInterface.OnClickListener
{
  final GameInstaller installer;
  final int dialogId;

  CloseDialogListener(GameInstaller installer, int dialogId)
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
