/*
 * Keeps a VK session for the app: a login result string is parsed into an access token, expiry and
 * user id, saved to the private "vk_session" preferences and reported to native code. On later
 * starts, Init reloads that store to restore the logged-in flag. All state lives in static fields,
 * but the setters and persistence helpers reach it through the instance and its context, so the
 * constructor must run before Init, Login, Logout or onActivityResult. Logout wipes VK cookies,
 * the preferences and the in-memory fields. UploadPhotoToServer separately downloads an image,
 * re-posts it as multipart form data and hands the server's reply to native code.
 */
package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class VKAndroidGLSocialLib
{
	
	/**
	 * Client id put into the OAuth URL that the login activity loads; set only through SetAppId,
	 * which ignores null.
	 */
	static String appId;
	
	/**
	 * Every construction overwrites these, and the static methods below reach context through
	 * instance, so they see whichever object was built last.
	 */
	public static Activity 				activity = null;
	public static Context 				context = null;
	public static VKAndroidGLSocialLib 	instance = null;
	
	/**
	 * Set to true when Init finds a stored token or an OK login result carries data; cleared by
	 * Logout and by any other login result.
	 */
	private static boolean 				loggedIn 	= false;
	/**
	 * Raw response string from the last successful login result, kept exactly as received.
	 */
	private static String 				loginResponse = null;
	
	private static String 				accessToken = null;
	/**
	 * After a login this holds an absolute expiry in milliseconds since the epoch. It is -1 when
	 * read back with nothing saved, and Logout sets it to 0.
	 */
	private static long 				expiresIn;
	private static String 				userId = null;
	
	/**
	 * Fills the static fields; ClearAuth, LoadAuth, the setters, Login and Logout all dereference
	 * instance, so they need this to have run first.
	 */
	public VKAndroidGLSocialLib(Activity activity, Context context) 
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: VKAndroidGLSocialLib(Activity activity)");
		this.activity = activity;
		this.context = context;
		this.instance = this;
		
	}

	/**
	 * Keys inside the vk_session preferences; SaveAuth writes the same three keys that LoadAuth
	 * reads.
	 */
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String USER_ID = "user_id";
	private static final String VK_SESSION = "vk_session";

	/**
	 * Implemented in native code. nativeOnVKDataLoad receives the raw login response or the upload
	 * server's reply, and nativeOnVKDialogDidNotComplete signals a cancelled or empty login.
	 */
	public static native void nativeInit();
	public static native void nativeOnVKDataLoad(String response);
	public static native void nativeOnVKDialogDidComplete();
	public static native void nativeOnVKDialogDidNotComplete();
	public static native void nativeOnVKFailWithError();

	/**
	 * Removes every entry in vk_session, not just the three keys, and does nothing when there is
	 * no context.
	 */
	private static void ClearAuth()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: ClearAuth()");
		if (VKAndroidGLSocialLib.instance.context != null)
		{
			SharedPreferences session = VKAndroidGLSocialLib.instance.context.getSharedPreferences(VK_SESSION, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = session.edit();
			editor.clear();
			editor.commit();
		}
	}

	public static String GetAccessToken()
	{
		if(accessToken != null)
		{
			ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: getAccessToken()");
		}
		else
			ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: getAccessToken()");
		
		return accessToken;
    }
	
	public static long GetExpiresIn()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: getExpiresIn()" + expiresIn);
        return expiresIn;
    }
	
	public static String GetUserId()
	{
		if(userId != null)
		{
			ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: getUserId()" + userId);
		}
        return userId;
    }
	
	/**
	 * Only raises loggedIn; if no token is stored, the flag keeps whatever value it already had.
	 */
	public static void Init()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: Init()");
		
		if(LoadAuth())
		{
			loggedIn = true;
		}
	}
	
	public static boolean IsLoggedIn()
	{
		return loggedIn;
	}

	/**
	 * A session counts as valid on the token alone; the expiry is not compared with the clock.
	 */
	private static boolean IsSessionValid()
    {
        return (GetAccessToken() != null);
    }

	/**
	 * Copies stored values through the setters, which skip null and -1, so a missing key leaves
	 * the in-memory value as it was rather than clearing it. Returns true only when a token ends
	 * up set; without a context it reads nothing and returns false.
	 */
	private static boolean LoadAuth()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: LoadAuth()");
		boolean loaded = false;
		if (VKAndroidGLSocialLib.instance.context != null)
		{
			SharedPreferences session = VKAndroidGLSocialLib.instance.context.getSharedPreferences(VK_SESSION, Context.MODE_PRIVATE);
			VKAndroidGLSocialLib.instance.SetAccessToken(session.getString(TOKEN, null));
			VKAndroidGLSocialLib.instance.SetExpiresIn(session.getLong(EXPIRES, -1));
			VKAndroidGLSocialLib.instance.SetUserId(session.getString(USER_ID, null));
			loaded = VKAndroidGLSocialLib.instance.IsSessionValid();
			return loaded;
		}
		return loaded;
	}
	
	/**
	 * Hands off to VKLoginFunctions with the current activity and context; the outcome comes back
	 * later through onActivityResult.
	 */
	public static void Login()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: Login()");
		VKLoginFunctions vk = new VKLoginFunctions(VKAndroidGLSocialLib.activity, VKAndroidGLSocialLib.instance.context);
		if (vk != null)
		{
			vk.tryLoginActivity();
		}
	}
	
	public static void Logout()
	{		
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: Logout()");
		// Cookies and preferences are cleared first. The fields are then reset directly because
		// SetAccessToken, SetExpiresIn and SetUserId ignore null and -1.
		instance.clearVKCookies();
		instance.ClearAuth();
		instance.loggedIn = false;
		accessToken = null;
		expiresIn = 0;
		userId = null;
	}
	
	/**
	 * Takes the text between "access_token=" and "&expires_in=": for
	 * "access_token=abc&expires_in=86400&user_id=42" that is indexes 13 to 16, giving "abc".
	 * Returns "" for null input and null when either marker is missing.
	 */
	private static String ReadAccessToken(String authString)
	{
		if (authString == null)
			return "";
        String ACCESS_TOKEN_KEY = "access_token=";
        String key = "&expires_in=";
        String accessToken = null;
        int accessTokenStart = authString.indexOf(ACCESS_TOKEN_KEY);
        int accessTokenEnd = authString.indexOf(key);
        if (accessTokenStart != -1 && accessTokenEnd != -1)
        {
            accessToken = authString.substring(accessTokenStart + ACCESS_TOKEN_KEY.length(), accessTokenEnd);
        }
        return accessToken;
	}

	/**
	 * Parses the digits between "expires_in=" and "&user_id=", so it expects user_id to follow
	 * expires_in; the example above yields 86400 seconds. Returns -1 when a marker is absent.
	 * Long.parseLong throws NumberFormatException on non-digit text, and this method does not
	 * catch it.
	 */
	private static long ReadExpiresIn(String authString)
	{
		if (authString == null)
			return -1;
		String EXPIRES_IN_KEY = "expires_in=";
        String key = "&user_id=";
        long expiresIn = -1;
		int expiresInStart = authString.indexOf(EXPIRES_IN_KEY);
		int expiresInEnd = authString.indexOf(key);
        if (expiresInStart != -1 && expiresInEnd != -1)
        {
            expiresIn = Long.parseLong(authString.substring(expiresInStart + EXPIRES_IN_KEY.length(), expiresInEnd));
        }
		return expiresIn;
    }

	/**
	 * Takes everything after "user_id=" up to the next '&', so both "...&user_id=42&state=x" and a
	 * trailing "user_id=42" give "42". Returns "" rather than null when the key is missing.
	 */
	private static String ReadUserId(String authString)
	{
		if (authString == null)
			return "";
		String USER_ID_KEY = "user_id=";
        String userID = "";
        int userIdStart = authString.indexOf(USER_ID_KEY);
		if (userIdStart != -1)
		{
			userID = authString.substring(userIdStart + USER_ID_KEY.length());
			if (userID.contains("&"))
			{
				userID = userID.substring(0, userID.indexOf('&'));
			}
		}
		return userID;
    }

	/**
	 * Persists the current in-memory values rather than the parsed response. Returns the commit
	 * result, or false when there is no context.
	 */
	private static boolean SaveAuth()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: SaveAuth()");
		boolean saved = false;
		if (VKAndroidGLSocialLib.instance.context != null)
		{
			SharedPreferences session = VKAndroidGLSocialLib.instance.context.getSharedPreferences(VK_SESSION, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = session.edit();
			editor.putString(TOKEN, GetAccessToken());
			editor.putLong(EXPIRES, GetExpiresIn());
			editor.putString(USER_ID, GetUserId());
			saved = editor.commit();
		}
		return saved;
	}
	
	public static void SetAccessToken(String accessToken)
    {
		if(accessToken != null)
		{
			instance.accessToken = accessToken;
			ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: setAccessToken()");
		}
    }
	
	public static void SetAppId(String _appId)
	{
		if(_appId != null)
		{
			appId = _appId;
			ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: SetAppId()" + appId);
		}
	}
	
	/**
	 * -1 is the "unknown" marker shared with ReadExpiresIn and the preference default, so it never
	 * overwrites the current value; 0 and every other value do.
	 */
	public static void SetExpiresIn(long _expiresIn)
	{
		if(_expiresIn != -1)
		{
			instance.expiresIn = _expiresIn;
		}
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: setExpiresIn()" + instance.expiresIn);
	}
	
	public static void SetUserId(String _userId)
    {
		if(_userId != null)
		{
			instance.userId = _userId;
			ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: setUserId()" + instance.userId);
		}
    }

	// Downloads the photo at downloadURL and posts it as multipart form data to uploadURL
	public static boolean UploadPhotoToServer(String downloadURL, String uploadURL)
	{
		HttpURLConnection downloadUrlConnection = null;
		HttpURLConnection uploadUrlConnection = null; 

		URL url = null;

		URLConnection urlConnection = null;

		// The same 1 MiB buffer carries each chunk from the download stream to the upload stream,
		// so the whole photo is never held in memory.
		final int bufferSize = 1024 * 1024;
		byte[] buffer = new byte[bufferSize];
	    int bytesRead = 0;

		try 
		{
			url = new URL(downloadURL);
			if(url != null)
			{
				urlConnection = url.openConnection();
				if(urlConnection != null && urlConnection instanceof HttpURLConnection)
				{
					InputStream inputStream = null;
					int downloadSize;

					try 
					{
						downloadUrlConnection = (HttpURLConnection) urlConnection;
						downloadUrlConnection.setAllowUserInteraction(false);  
						downloadUrlConnection.setInstanceFollowRedirects(true);  
						downloadUrlConnection.setRequestMethod("GET");
												
						downloadUrlConnection.connect();
													
						// Any status other than 200, including a redirect that was not followed,
						// ends the method with false through the catch below.
						int response = downloadUrlConnection.getResponseCode(); 
						
						if (response != HttpURLConnection.HTTP_OK) 
						{
							ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: download response code is different than ok: " + response);
							throw new Exception();
				        }
						
						inputStream = downloadUrlConnection.getInputStream();
						
						// getContentLength is -1 when the server sends no length. The value is
						// only logged, and the copy loop below reads until end of stream instead.
						downloadSize = downloadUrlConnection.getContentLength();
						ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: downloadSize = " + downloadSize);
					} 
					catch(Exception ex1)
					{
						ConsoleAndroidGLSocialLib.Log_Major_Error("VKAndroidGLSocialLib: Unable to get input stream from URL" + ex1.getMessage());
						return false;
					}

					url= new URL(uploadURL);
					if(url != null)
					{
						urlConnection = url.openConnection(); 
						
						if(urlConnection != null && urlConnection instanceof HttpURLConnection)
						{
							try
							{
								uploadUrlConnection = (HttpURLConnection) urlConnection;
									
								uploadUrlConnection.setDoInput(true);
								uploadUrlConnection.setDoOutput(true);
								uploadUrlConnection.setUseCaches(false);
								 
								// This boundary marks the start and the end of the single "photo"
								// part written below.
								String boundary = "*****gfdalfndaslgbvadfnvldfcndfjgvpweamfcdloaewofcdnpaoedmcloasehfnlcd*****";
								String lineEnd = "\r\n";
								String twoHyphens = "--";
								uploadUrlConnection.setRequestMethod("POST"); 

								uploadUrlConnection.setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
								
								DataOutputStream outputStream = new DataOutputStream( uploadUrlConnection.getOutputStream() );
							  
								// Body layout: CRLF, then --boundary, the part headers, a blank
								// line, the raw bytes, and finally CRLF --boundary-- to close the
								// body.
								outputStream.writeBytes(lineEnd + twoHyphens + boundary + lineEnd);
								outputStream.writeBytes("Content-Disposition: form-data; name=\"photo\"; filename=\"" + "photo.jpg" + "\"" + lineEnd);
								outputStream.writeBytes("Content-Type: image/jpg" + lineEnd + lineEnd);

								bytesRead = inputStream.read(buffer);
								ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: bytesRead =  " + bytesRead + " outputStream Size = " + outputStream.size());
								
								// read returns -1 only at end of stream. Each pass writes exactly
								// the bytes read, which may be fewer than the buffer size.
								while (bytesRead != -1) 
								{
									outputStream.write(buffer, 0, bytesRead);
									bytesRead = inputStream.read(buffer);
									ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: bytesRead =  " + bytesRead + " outputStream Size = " + outputStream.size());
							
								}
								
								outputStream.writeBytes(lineEnd + twoHyphens + boundary + twoHyphens + lineEnd);
								ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: bytesRead =  " + bytesRead + " outputStream Size = " + outputStream.size());
								

								outputStream.flush();
								outputStream.close(); 
								
								// For statuses of 400 and above getInputStream throws an
								// IOException, so those replies reach the catch before the status
								// check below.
								InputStream uploadInputStream = uploadUrlConnection.getInputStream();
								
								BufferedReader reader =  new BufferedReader(new InputStreamReader(uploadInputStream) );
								StringBuffer responseBody = new StringBuffer();
								
								String line = null;
								while ((line = reader.readLine()) != null) 
								{
							    	responseBody.append(line);
							    	// Lines are rejoined with '\r' in place of their original line
							    	// breaks before the body goes to native code.
							    	responseBody.append('\r');
							    }
								reader.close();
								
								int response = uploadUrlConnection.getResponseCode(); 

								if (response == HttpURLConnection.HTTP_OK) 
								{
									if (downloadUrlConnection != null) 
									{
							    		downloadUrlConnection.disconnect();
									}

									if (uploadUrlConnection != null) 
									{
											uploadUrlConnection.disconnect();  
							  		}
									
									if(responseBody != null)
									{
										nativeOnVKDataLoad(responseBody.toString());
									}
									else
									{
										nativeOnVKDataLoad("");
									}
									
									return true;
								}
								else
								{
									ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: upload response code is different than ok: " );
									throw new Exception();
								}
							}
							catch(Exception ex2)
							{
								ConsoleAndroidGLSocialLib.Log_Major_Error("VKAndroidGLSocialLib: Unable to upload stream to server exception: " + ex2.getMessage());
							}
						}
						else
						{
							ConsoleAndroidGLSocialLib.Log_Major_Error("VKAndroidGLSocialLib: Unable to open upload connection");
						}
					}
					else
					{
						ConsoleAndroidGLSocialLib.Log_Major_Error("VKAndroidGLSocialLib: Unable to create upload url");
					}
				}
				else
				{
					ConsoleAndroidGLSocialLib.Log_Major_Error("VKAndroidGLSocialLib: Unable to open download connection");
				}
			}
			else
			{
				ConsoleAndroidGLSocialLib.Log_Major_Error("VKAndroidGLSocialLib: Unable to create download url");
			}
		} 
		catch(Exception ex) 
		{
			ConsoleAndroidGLSocialLib.Log_Major_Error("VKAndroidGLSocialLib: Unable to complete the upload to server: " + ex.getMessage());
		}
		finally 
		{
			// Runs on every exit, including the successful return, so both connections are
			// released whichever branch was taken.
			if (downloadUrlConnection != null) 
			{
	    		downloadUrlConnection.disconnect();
			}

			if (uploadUrlConnection != null) 
			{
					uploadUrlConnection.disconnect();  
	  		}
		}
        return false;
	}
	
	// Expires every cookie stored for the given domain
	private static void clearCookiesForDomain(String domain)
	{
		// CookieSyncManager.createInstance is required before CookieManager use on older platform
		// versions; the sync flushes pending cookie changes first.
		CookieSyncManager.createInstance(VKAndroidGLSocialLib.instance.context).sync();
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieString = cookieManager.getCookie(domain);
		if (cookieString == null) return;

    	// getCookie returns a string like "a=1; b=2". Splitting on ';' and '=' and trimming gives
    	// the names "a" and "b", and each is rewritten with an empty value and an expiry date in
    	// the past.
    	String[] cookies = cookieString.split(";");
    	for (String cookie : cookies)
    	{
			String[] cookieParts = cookie.split("=");
			// A segment made only of '=' splits to an empty array and is skipped.
			if (cookieParts.length > 0)
			{
				String clearedCookie = cookieParts[0].trim() + "=;expires=Sat, 1 Jan 2000 00:00:01 UTC;";
				cookieManager.setCookie(domain, clearedCookie);
			}
		}
		// Purges the cookies that were just marked expired.
		cookieManager.removeExpiredCookie();
	}

	/**
	 * Each VK host is passed bare, with a leading dot, and both forms again with an https scheme,
	 * so cookies are cleared whichever of these forms CookieManager matches.
	 */
	public static void clearVKCookies()
	{
		clearCookiesForDomain("vk.com");
    	clearCookiesForDomain(".vk.com");
    	clearCookiesForDomain("https://vk.com");
    	clearCookiesForDomain("https://.vk.com");

		clearCookiesForDomain("api.vk.com");
    	clearCookiesForDomain(".api.vk.com");
    	clearCookiesForDomain("https://api.vk.com");
    	clearCookiesForDomain("https://.api.vk.com");

		clearCookiesForDomain("login.vk.com");
    	clearCookiesForDomain(".login.vk.com");
    	clearCookiesForDomain("https://login.vk.com");
    	clearCookiesForDomain("https://.login.vk.com");

		clearCookiesForDomain("oauth.vk.com");
    	clearCookiesForDomain(".oauth.vk.com");
    	clearCookiesForDomain("https://oauth.vk.com");
    	clearCookiesForDomain("https://.oauth.vk.com");

		clearCookiesForDomain("oauth.api.vk.com");
    	clearCookiesForDomain(".oauth.api.vk.com");
    	clearCookiesForDomain("https://oauth.api.vk.com");
    	clearCookiesForDomain("https://.oauth.api.vk.com");
	}

	/**
	 * Must be forwarded from the host activity; only request code 600 is handled.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: onActivityResult() requestCode=" + requestCode + " resultCode=" + resultCode);
		if (requestCode != 600)
			return;
		switch(resultCode)
		{
			case Activity.RESULT_OK:
				loginResponse = data.getStringExtra("VKLogin");
				ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: onActivityResult()->nativeOnVKDialogDidComplete()");
				if (loginResponse != null)
				{
					loggedIn = true;
					ConsoleAndroidGLSocialLib.Log_Debug("VKAndroidGLSocialLib: onActivityResult()->loginResponse received");
					instance.SetAccessToken(instance.ReadAccessToken(loginResponse));
					long expires = instance.ReadExpiresIn(loginResponse);
					// The response gives seconds until expiry, which are converted to an absolute
					// time in milliseconds: 86400 becomes now + 86,400,000. A missing value stays
					// -1 and so leaves the previous expiry in place.
					instance.SetExpiresIn(expires == -1 ? -1 : System.currentTimeMillis() + expires * 1000);
					instance.SetUserId(instance.ReadUserId(loginResponse));
					// State is saved before native code is told, so a later Init reloads the same
					// values.
					instance.SaveAuth();
					instance.nativeOnVKDataLoad(loginResponse);
				}
				else
				{
					nativeOnVKDialogDidNotComplete();
				}
				break;
			// Any result code other than RESULT_OK, such as a cancelled activity, clears the flag.
			default:
				loggedIn = false;
				nativeOnVKDialogDidNotComplete();
				break;
		}
	}
}
