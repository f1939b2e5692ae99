/*
 * Receives the licensing result and turns an allowed response into download entries. allow records
 * the check time, rebuilds the main and patch components from the APKExpansionPolicy and then
 * passes 2 to GameInstaller.access$100. Refusals and application errors only open installer
 * dialogs.
 */
package com.solsatra.android.ANMP.GloftGZHM.installer;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.installer.utils.DownloadComponent;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LicenseCheckCallback
  implements LicenseCheckerCallback
{
  final GameInstaller installer;
  final APKExpansionPolicy policy;

  LicenseCheckCallback(GameInstaller installer, APKExpansionPolicy policy)
  {
    this.installer = installer;
    this.policy = policy;
  }
  
  @Override
  public void allow(int reason)
  {
    // The timestamp is stored in whole seconds; for example, 12,345 ms becomes 12.
    SUtils.setPreference("TimeStamp", System.currentTimeMillis() / 1000L, "ExpansionPrefs");
    // Drop the expansion file entries; they are rebuilt from the license response below
    Iterator iterator = installer.downloadComponents.iterator();
    while (iterator.hasNext())
    {
      DownloadComponent component = (DownloadComponent)iterator.next();
      if ((component.getName().startsWith("patch")) || (component.getName().startsWith("main"))) {
        iterator.remove();
      }
    }
    // Stored file names are cleared only when the response lists at least one expansion file, so
    // an empty response keeps the old names.
    if (policy.getExpansionURLCount() > 0)
    {
      SUtils.removePreference("mainFileName", "ExpansionPrefs");
      SUtils.removePreference("patchFileName", "ExpansionPrefs");
    }
    for (int index = 0; index < policy.getExpansionURLCount(); index++)
    {
      String fileName = "";
      String version = "";
      // The pattern takes the first word and the digits after it. For "main.12.pkg.obb", group 1
      // is main and group 2 is 12, so the preference key becomes mainFileName. If find fails,
      // group(1) throws, the catch skips storing, and fileName and version stay empty.
      Pattern pattern = Pattern.compile("(\\w+)\\.(\\d+)");
      try
      {
        Matcher matcher = pattern.matcher(policy.getExpansionFileName(index));
        if (matcher.find())
        {
          fileName = policy.getExpansionFileName(index);
          version = matcher.group(2);
        }
        SUtils.setPreference(matcher.group(1) + "FileName", policy.getExpansionFileName(index), "ExpansionPrefs");
      }
      catch (Exception e) {}
      long fileSize = policy.getExpansionFileSize(index);
      boolean found = false;
      for (Iterator componentIterator = installer.downloadComponents.iterator(); componentIterator.hasNext();)
      {
        DownloadComponent component = (DownloadComponent)componentIterator.next();
        // Components are matched on the full expansion file name. Every match is updated and
        // marked licensed, and a new licensed component is added only when none matched.
        if (component.getName().equals(fileName))
        {
          component.setUrl(policy.getExpansionURL(index));
          component.setSize(fileSize);
          component.setFileName(policy.getExpansionFileName(index));
          component.setVersion(version);
          component.setLicensed(true);
          found = true;
        }
      }
      if (!found) {
        installer.downloadComponents.add(new DownloadComponent(policy.getExpansionURL(index), fileName, version, policy.getExpansionFileName(index), fileSize, true));
      }
    }
    GameInstaller.access$100(installer, 2);
  }
  
  @Override
  public void dontAllow(int reason)
  {
    switch (reason)
    {
    // Reasons 256 and 291 open dialog 5, the id for which RemoveDialogListener calls
    // retryLicenseCheck. Reason 561 opens dialog 3, and other reasons do nothing.
    case 256: 
    case 291: 
      installer.showDialog(5);
      break;
    case 561: 
      installer.showDialog(3);
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void applicationError(int errorCode)
  {
    installer.showDialog(4);
  }
}
