package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HTTP
{
    public boolean timedOut = false;
    public boolean inProgress = false;
    HttpURLConnection connection = null;

    // GET of the url; the body, or null when it failed or was cancelled
    public String sendByGet(String url)
    {
        timedOut = false;
        inProgress = true;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection)
            {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[] { new AcceptAllTrustManager(this) }, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(new AcceptAllHostnameVerifier(this));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e)
        {
            if (connection != null)
                connection.disconnect();
            return null;
        } finally
        {
            inProgress = false;
        }
    }

    public void cancel()
    {
        if (connection != null)
            connection.disconnect();
    }
}
