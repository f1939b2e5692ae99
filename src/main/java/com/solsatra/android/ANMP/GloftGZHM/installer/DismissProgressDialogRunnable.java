/*
 * Runnable that dismisses the installer's progress dialog if one exists and then clears the field,
 * so a second run finds null and does nothing.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

class DismissProgressDialogRunnable
  implements Runnable
{
  final GameInstaller installer;

  DismissProgressDialogRunnable(GameInstaller installer)
  {
    this.installer = installer;
  }
  
  @Override
  public void run()
  {
    try
    {
      if (installer.progressDialog != null)
      {
        installer.progressDialog.dismiss();
        installer.progressDialog = null;
      }
    }
    catch (Exception e) {}
  }
}
