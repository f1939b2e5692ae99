package com.solsatra.android.ANMP.GloftGZHM.installer.utils;

// An archive to unzip (GLUtils.ZipFile.unZip): its file name and the folder, under the base path, that holds it
public interface ArchiveDescriptor
{
  String getFileName();

  String getFolder();
}
