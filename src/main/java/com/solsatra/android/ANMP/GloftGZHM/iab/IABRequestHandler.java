/*
 * Runs one HTTP GET or POST described by a Bundle and rewrites that same Bundle with the outcome.
 * sendRequest packs the URL (a1), parameters (a2), optional header JSON (a7) and a POST flag (a3),
 * then hands them with the callback to a CallbackAsyncTask. executeRequest is reached through its
 * static overload and opens the connection via openConnection. It writes back a6 (response code),
 * a5 (1 for 200, 2 for other codes, -1 on exception), a4 (body or error text) and, on 200, the
 * response headers in a7. digestHex is a separate hex-hash helper.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Executes HTTP requests described by a bundle and stores the response code,
 * body and headers back into the same bundle.
 */
public class IABRequestHandler
{
    private static IABRequestHandler instance = null;

    private Bundle executeRequest(Bundle paramBundle)
    {
        try
        {
            String str1 = paramBundle.getString("a1");
            String str2 = paramBundle.getString("a2");
            String str3 = paramBundle.getString("a7");
            boolean bool = paramBundle.getBoolean("a3");
            if (str2 == null)
                str2 = "";
            String str4 = str1.contains("?") ? "&" : "?";
            // GET requests carry the parameters in the query string
            HttpURLConnection localHttpURLConnection = openConnection(((!bool) && (!TextUtils.isEmpty(str2))) ? new URL(str1 + str4 + str2) : new URL(str1), bool);
            // a7 holds a JSON object mapping header names to values; each non-empty value becomes
            // a request header, and malformed JSON stops adding headers without failing the
            // request.
            if (!TextUtils.isEmpty(str3))
            {
                try
                {
                    JSONObject localJSONObject1 = new JSONObject(str3);
                    Iterator localIterator = localJSONObject1.keys();
                    while (localIterator.hasNext())
                    {
                        String str5 = localIterator.next().toString();
                        String str6 = localJSONObject1.getString(str5);
                        if (!TextUtils.isEmpty(str6))
                            localHttpURLConnection.setRequestProperty(str5, str6);
                    }
                }
                catch (JSONException localJSONException)
                {
                }
            }
            // Only POST with a non-empty a2 sends a body; the fixed length is the string's length,
            // and that many bytes of its default-charset encoding are written.
            if ((bool) && (!TextUtils.isEmpty(str2)))
            {
                localHttpURLConnection.setFixedLengthStreamingMode(str2.length());
                OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
                localOutputStream.write(str2.getBytes(), 0, str2.length());
                localOutputStream.flush();
            }
            // Reading the code sends the request; the bundle is cleared only after this, so from
            // here on it holds only results.
            int i = localHttpURLConnection.getResponseCode();
            paramBundle.clear();
            JSONObject localJSONObject4 = new JSONObject();
            // Each header's values are joined with single spaces, so two Set-Cookie values "a=1"
            // and "b=2" become "a=1 b=2". The null key, which holds the status line, is skipped,
            // and an empty value list throws out to the failure result.
            Map<String, List<String>> localMap = localHttpURLConnection.getHeaderFields();
            if (localMap != null)
            {
                for (Map.Entry<String, List<String>> localEntry : localMap.entrySet())
                {
                    try
                    {
                        if (localEntry.getKey() != null)
                        {
                            Iterator<String> localIterator3 = localEntry.getValue().iterator();
                            StringBuffer localStringBuffer = new StringBuffer();
                            localStringBuffer.append((Object)localIterator3.next());
                            while (localIterator3.hasNext())
                            {
                                localStringBuffer.append(" ");
                                localStringBuffer.append((Object)localIterator3.next());
                            }
                            localJSONObject4.put(localEntry.getKey().toString(), localStringBuffer.toString());
                        }
                    }
                    catch (JSONException localJSONException2)
                    {
                    }
                }
            }
            // Non-200 codes end here with a6 set and a5 = 2, with no a4 and no header JSON.
            paramBundle.putInt("a6", i);
            paramBundle.putInt("a5", 2);
            if (i == 200)
            {
                InputStream localInputStream = localHttpURLConnection.getInputStream();
                InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
                BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
                String str7 = "";
                // Lines are concatenated without their line breaks, so a body of two lines "a" and
                // "b" is stored as "ab".
                while (true)
                {
                    String str8 = localBufferedReader.readLine();
                    if (str8 == null)
                        break;
                    str7 = str7 + str8;
                }
                paramBundle.putInt("a5", 1);
                if (!TextUtils.isEmpty(str7))
                {
                    paramBundle.putString("a4", str7);
                }
                else
                {
                    paramBundle.putString("a4", "");
                }
                if (localJSONObject4 != null)
                {
                    paramBundle.putString("a7", localJSONObject4.toString());
                }
                return paramBundle;
            }
        }
        catch (Exception localException)
        {
            // Any exception, including a failed connect or a null connection from openConnection,
            // yields a5 = -1 and the exception message in a4, which may be null.
            paramBundle.clear();
            paramBundle.putInt("a5", -1);
            paramBundle.putString("a4", localException.getMessage());
        }

        return paramBundle;
    }

    /**
     * Package-level way to run the private executeRequest on a given handler; it blocks until the
     * response has been read.
     */
    static Bundle executeRequest(IABRequestHandler handler, Bundle paramBundle)
    {
        return handler.executeRequest(paramBundle);
    }

    private HttpURLConnection openConnection(URL paramURL, boolean paramBoolean)
    {
        HttpURLConnection localHttpURLConnection = null;
        try
        {
            // On any exception below, the method returns whatever was assigned, which is null if
            // opening failed.
            if (isHttps(paramURL.toString()))
                localHttpURLConnection = (HttpsURLConnection)paramURL.openConnection();
            else
                localHttpURLConnection = (HttpURLConnection)paramURL.openConnection();
            localHttpURLConnection.setConnectTimeout(5000);
            localHttpURLConnection.setDoInput(true);
            localHttpURLConnection.setUseCaches(false);
            // setFollowRedirects is static and applies to every HttpURLConnection in the process,
            // not just this one.
            HttpURLConnection.setFollowRedirects(true);
            localHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            if (paramBoolean)
            {
                localHttpURLConnection.setDoOutput(true);
                localHttpURLConnection.setRequestMethod("POST");
            }
            else
            {
                localHttpURLConnection.setRequestMethod("GET");
            }
        }
        catch (Exception localException)
        {
        }
        return localHttpURLConnection;
    }

    private boolean isHttps(String paramString)
    {
        return paramString.indexOf("https") != -1;
    }

    static IABRequestHandler getInstance()
    {
        if (instance == null)
            instance = new IABRequestHandler();
        return instance;
    }

    public String digestHex(String paramString)
    {
        StringBuffer localStringBuffer = new StringBuffer();
        try
        {
            // The algorithm name comes from InAppBilling.nativeQuery; if it is unknown or hashing
            // fails, the empty buffer is returned.
            MessageDigest localMessageDigest = MessageDigest.getInstance(InAppBilling.nativeQuery(0, 122));
            localMessageDigest.reset();
            localMessageDigest.update(paramString.getBytes("UTF-8"));
            byte[] arrayOfByte = localMessageDigest.digest();
            for (int i = 0; i < arrayOfByte.length; i++)
                localStringBuffer.append(Integer.toString(256 + (0xFF & arrayOfByte[i]), 16).substring(1));
        }
        catch (Exception localException)
        {
        }
        return localStringBuffer.toString();
    }

    public void sendRequest(String paramString1, String paramString2, ResultCallback paramResultCallback)
    {
        sendRequest(paramString1, paramString2, null, paramResultCallback);
    }

    /**
     * a3 is always false here, so requests from sendRequest are GETs with a2 in the query string.
     */
    public void sendRequest(String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback)
    {
        Bundle localBundle = new Bundle();
        localBundle.putString("a1", paramString1);
        localBundle.putString("a2", paramString2);
        localBundle.putString("a7", paramString3);
        localBundle.putBoolean("a3", false);
        new CallbackAsyncTask(this, paramResultCallback).execute(localBundle, null);
    }
}
