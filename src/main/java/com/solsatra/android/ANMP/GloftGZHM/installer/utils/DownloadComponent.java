package com.solsatra.android.ANMP.GloftGZHM.installer.utils;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.ZipFile;
import com.solsatra.android.ANMP.GloftGZHM.installer.GameInstaller;

// A file of the game's data (an expansion file the licence named): downloaded from its URL
// into the data folder, then unzipped there
public class DownloadComponent
  implements ArchiveDescriptor
{
  String url;
  String name;
  String version;
  String fileName;
  long size;
  boolean licensed;

  public DownloadComponent(String url, String name, String version, String fileName, long size, boolean licensed)
  {
    this.url = url;
    this.name = name;
    this.version = version;
    this.fileName = fileName;
    this.size = size;
    this.licensed = licensed;
  }

  public String getName()
  {
    return name;
  }

  public String getUrl()
  {
    return url;
  }

  public long getSize()
  {
    return size;
  }

  @Override
  public String getFileName()
  {
    return fileName;
  }

  // straight in the data folder
  @Override
  public String getFolder()
  {
    return "";
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public void setLicensed(boolean licensed)
  {
    this.licensed = licensed;
  }

  public boolean isInstalled()
  {
    return SUtils.getPreferenceBoolean(fileName, false, "ExpansionPrefs");
  }

  // unzips the downloaded file and records it as installed
  public void finish()
  {
    if (!isInstalled() && ZipFile.unZip(this, GameInstaller.DATA_PATH))
      SUtils.setPreference(fileName, true, "ExpansionPrefs");
  }
}
