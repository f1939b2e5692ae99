package com.solsatra.android.ANMP.GloftGZHM.installer;

import com.solsatra.android.ANMP.GloftGZHM.installer.utils.DownloadComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads the installer's components, resuming the files left incomplete, checks their sizes,
// then unzips them (DownloadFinishThread)
class DownloadTask extends Thread
{
  final GameInstaller installer;
  // downloaded data is on disk: a new try resumes from it
  boolean isResumed = false;
  volatile boolean cancelled = false;

  DownloadTask(GameInstaller installer)
  {
    this.installer = installer;
  }

  @Override
  public void run()
  {
    try
    {
      for (DownloadComponent component : installer.downloadComponents)
        if (!component.isInstalled())
          download(component);
      GameInstaller.access$100(installer, GameInstaller.INSTALLING_FILES);
      DownloadFinishThread finishThread = new DownloadFinishThread(installer);
      finishThread.start();
      finishThread.join();
      for (DownloadComponent component : installer.downloadComponents)
        if (!component.isInstalled())
          throw new IOException(component.getFileName() + " not unzipped");
      GameInstaller.access$100(installer, GameInstaller.SUCCESS_DOWNLOADED);
    }
    catch (Exception e)
    {
      if (!cancelled)
        GameInstaller.access$100(installer, GameInstaller.DOWNLOAD_FILES_ERROR);
    }
  }

  void download(DownloadComponent component) throws IOException
  {
    File file = new File(GameInstaller.DATA_PATH, component.getFileName());
    long offset = file.length();
    if (offset == component.getSize())
      return;
    if (offset > component.getSize())
      file.delete();
    HttpURLConnection connection = (HttpURLConnection)new URL(component.getUrl()).openConnection();
    if (file.length() > 0L)
      connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
    int status = connection.getResponseCode();
    if (status != 200 && status != 206)
      throw new IOException("HTTP " + status + " for " + component.getUrl());
    // a server that ignores the range sends the whole file again
    offset = status == 206 ? file.length() : 0L;
    installer.downloadedBytes += offset;
    InputStream in = connection.getInputStream();
    FileOutputStream out = new FileOutputStream(file, offset > 0L);
    try
    {
      byte[] buffer = new byte[65536];
      int read;
      while (!cancelled && (read = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, read);
        installer.downloadedBytes += read;
        installer.runOnUiThread(new ProgressBarUpdater(installer));
        installer.runOnUiThread(new ShowMessageRunnable(installer, (installer.downloadedBytes >> 20) + " / " + ((installer.totalDownloadSize >> 20) + 1L) + " MB"));
      }
    }
    finally
    {
      out.close();
      in.close();
      connection.disconnect();
      isResumed = file.length() > 0L;
    }
    if (file.length() != component.getSize())
    {
      if (file.length() > component.getSize())
        file.delete();
      throw new IOException(component.getFileName() + ": " + file.length() + " bytes of " + component.getSize());
    }
  }
}
