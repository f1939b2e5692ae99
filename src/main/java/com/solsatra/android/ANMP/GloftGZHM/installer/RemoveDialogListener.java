/*
 * Dialog click listener that removes the dialog with the stored id, so its next showing builds it
 * anew; for dialog 5 it also calls retryLicenseCheck.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.DialogInterface;

class RemoveDialogListener
  implements DialogInterface.OnClickListener
{
  final GameInstaller installer;
  final int dialogId;

  RemoveDialogListener(GameInstaller installer, int dialogId)
  {
    this.installer = installer;
    this.dialogId = dialogId;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    installer.removeDialog(dialogId);
    if (dialogId == 5) {
      installer.retryLicenseCheck();
    }
  }
}
