/*
 * Dialog click listener that sends the user to the store. It dismisses the dialog, builds a VIEW
 * intent for this package's market details page, calls onOpenMarket before startActivity, and then
 * exits the installer.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketLinkDialogListener
  implements DialogInterface.OnClickListener
{
  final GameInstaller installer;
  final int dialogId;

  MarketLinkDialogListener(GameInstaller installer, int dialogId)
  {
    this.installer = installer;
    this.dialogId = dialogId;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    installer.dismissDialog(dialogId);
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/details?id=" + installer.getPackageName()));
    installer.onOpenMarket();
    installer.startActivity(intent);
    installer.exitInstaller();
  }
}
