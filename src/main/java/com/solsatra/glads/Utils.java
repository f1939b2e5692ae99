/*
 * Static helpers that pass device, network and crypto lookups on to shared utility classes, and
 * read or write text files under the app's files directory. getContext() prefers the GLAds parent
 * view's context and falls back to a global one; both file methods build their paths from it.
 */
package com.solsatra.glads;

import android.content.Context;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.InGameBrowser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

class Utils
{
    public static String crypt(String crypt)
    {
        return Encrypter.crypt(crypt);
    }

    public static String getAndroidId()
    {
        return Device.getAndroidId();
    }

    public static String getConnectionType()
    {
        // Only type 1 maps to wifi; every other value is reported as cellular.
        if(SUtils.CheckConnectionType()==1)
            return "wifi";
        else
            return "cellular";
    }

    public static Context getContext()
    {
        // Falls back to the shared utility context when no parent view is attached.
        return (GLAds.getParentView()!=null) ? GLAds.getParentView().getContext() :SUtils.getContext();
    }

    public static String getDeviceId()
    {
        return Device.getDeviceId();
    }

    public static String getGameCode()
    {
        return "GZHM";
    }

    public static String getGameVersion()
    {
        return "1.1.1a";
    }

    public static String getGoogleAdId()
    {
        return Device.getGoogleAdId();
    }

    public static int getGoogleAdIdStatus()
    {
        return Device.getGoogleAdIdStatus();
    }

    public static String getHDIDFV()
    {
        return Device.getHDIDFV();
    }

    public static String getNetworkCountryIso()
    {
        return Device.getNetworkCountryIso();
    }

    public static String getNetworkOperator()
    {
        return Device.getNetworkOperator();
    }

    public static void openInGameBrowserWithUrl(String url)
    {
        // Copies the current language and account values into the browser's static fields before
        // opening it, so the browser sees them at launch.
        InGameBrowser.languageIndex = GLAds.getLgIdx();
        InGameBrowser.anonymous = GLAds.getAnonymous();
        InGameBrowser.fbId = GLAds.getFbId();
        InGameBrowser.glAcc = GLAds.getGlAcc();
        InGameBrowser.showInGameBrowserWithUrl(url);
    }

    /**
     * Returns the file's text, or null when the file is missing or any error occurs. The directory
     * is created if absent. path is appended directly to the files directory path, so it needs a
     * leading separator.
     */
    public static String readFile(String path, String file)
    {

        String fileContent = "";
        try
        {
            File dir = new File(getContext().getFilesDir().getAbsolutePath() + path);
            dir.mkdirs();
            File tempFile = new File(dir, file);
            FileReader fr = new FileReader(tempFile);

            // Reads in chunks of 1,024,000 chars. A full chunk is appended whole; a partial one is
            // trimmed to the count read, for example 300 chars from a 300-char file.
            char[] dataRow = new char[1024 * 1000];

            while (true)
            {
                int size = fr.read(dataRow);

                if (size == -1)
                    break;

                if (size == dataRow.length)
                    fileContent += new String(dataRow);
                else
                    fileContent += new String(dataRow).substring(0, size);
            }

            fr.close();
        }
        catch (FileNotFoundException exception)
        {
            fileContent = null;
        }
        catch (IOException exception)
        {
            fileContent = null;
        }
        catch (Exception e)
        {
            fileContent = null;
        }

        return fileContent;
    }

    /**
     * Overwrites the file with data, or deletes it when data is null. IO errors are ignored.
     */
    public static void writeFile(String path, String file, String data)
    {
        try
        {
            final File dir = new File(getContext().getFilesDir().getAbsolutePath() + path);
            dir.mkdirs();
            File tempFile = new File(dir, file);
            if (data != null)
            {
                FileWriter fw = new FileWriter(tempFile, false);
                try
                {
                    fw.write(data);
                    fw.flush();
                }
                finally
                {
                    // Closing in finally releases the file even if write or flush throws.
                    fw.close();
                }
            }
            else
            {
                tempFile.delete();
            }
        }
        catch (final IOException e)
        {}
    }
}
