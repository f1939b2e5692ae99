/*
 * Acts as the static front door of an Android ad layer that sits between a game and several banner
 * and full-screen renderers. Public calls record identity and settings in shared static fields,
 * move the banner and full-screen state machines between values 0, 1 and 2, and start worker
 * threads that do the actual fetching. getGameDeviceIdentifiers fills a fixed parameter template
 * from those fields and device facts, passes it through Utils.crypt, and postData sends the result
 * as a form POST. Each state change is reported first to an optional Java callback and then to a
 * native hook, and a missing native library is tolerated everywhere.
 */
package com.solsatra.glads;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GLAds
{
	/**
	 * Filled once when the class loads; setGameVersion and setIgpCode overwrite these values for
	 * later requests.
	 */
	private static String gameVersion = Utils.getGameVersion();
	private static String igpCode = Utils.getGameCode();
	/**
	 * Index into languageCodes, okTexts and closeTexts; it changes only through setGameLanguage.
	 */
	private static int langIndex = 0;
	private static String anonymousAccount = "";
	private static String facebookId = "";
	private static String gliveAccount = "";
	private static String facebookAccessToken = "";
	private static String gameCenterUid = "";
	private static String clientId = "";
	private static String dataCenter = "";
	static String glAdsBaseUrl = null;
	private static ViewGroup parentView = null;
	/**
	 * Value 2 is the resting state that showFullScreenAd requires, and showFullScreenAd moves it
	 * to 0 before starting its task. A move to 1 fires the native will-display hook.
	 */
	static int fullScreenAdState = 2;
	/**
	 * Uses the same values as fullScreenAdState: showBanner acts only from 2, and hideBanner
	 * returns the state to 2.
	 */
	static int bannerState = 2;
	private static FullScreenAdChangeCallback fullScreenAdChangeCallback = null;
	private static BannerChangeStateCallback bannerChangeStateCallback = null;
	private static CheckRewardCallback checkRewardCallback = null;
	
	/**
	 * Every upper-case token is swapped for a real value in getGameDeviceIdentifiers. None of the
	 * tokens is a substring of another, so the order of the replace calls does not change the
	 * result.
	 */
	private static String deviceParamsTemplate = "game=FROM&os=android&device_country=COUNTRY&device_lang=DV_LG&game_lang=LANG&udid=UDIDPHONE&game_ver=VERSION&device_model=DEVICE_MDL&firmware=FIRMWARE_D&jb=JAILBRAKE&anonymous=ANONYMOUS_ACCOUNT&fbid=FACEBOOK_ID&facebook_access_token=FACEBOOK_ACCESS_TOKEN_GAME&gliveusername=GLIVE_USERNAME&gcid=GAMECENTER_UID&clientid=CLIENT_ID&data_center=DATA_CENTER_GAME&width=DVC_PIXEL_WIDTH&height=DVC_PIXEL_HEIGHT&google_adid=GOOGLE_AD_ID&google_optout=GOOGLE_OPT_OUT&hdidfv=D_HDIDFV&androidid=D_ANDROIDID&device_date=DEV_DATE&adult_content=USER_ADULT_CONTENT&user_age=CURRENT_USER_AGE&vast=1&mraid=1&nt=NETWORK_TYPE&igb=USE_IGB";
	
	private static String encryptedDataTemplate  = "data=ENC_DATA&enc=1";
	
	/**
	 * These are appended to glAdsBaseUrl. The LOCATION token is left in the query text and is not
	 * filled in by this class.
	 */
	static String initQuery                   = "?event=init";
	static String bannerQuery                 = "?ad=banner&location=LOCATION";
	static String fullscreenQuery             = "?ad=fullscreen&location=LOCATION&notifyrd=1";
	/**
	 * The offline queries are posted with a timeout of -1, which makes postData keep the client's
	 * default timeouts.
	 */
	private static String offlineBannerQuery         = "?ad=banner&offline=1&timeoutvalue=1";
	private static String offlineFullscreenQuery     = "?ad=fullscreen&offline=1&timeoutvalue=1";
	static String checkFullscreenQuery        = "?ad=fullscreen&location=LOCATION&check=2";
	
	private static int defaultBannerTimeout = 10;
	private static int defaultInterstitialTimeout = 8;
	private static int defaultOfflineTimeout = 15;
	
	/**
	 * Static fields initialise in the order they are written, so the defaults above are already
	 * set when these readers run during class loading.
	 */
	static int bannerTimeoutValue = getBannerTimeoutValue();
	static int interstitialTimeoutValue = getInterstitialTimeoutValue();
	
	private static boolean allowAdultContent = false;
	private static int userAge = 0;
	/**
	 * Worked out once at class load, so the value sent in every request is fixed for the life of
	 * the process.
	 */
	private static boolean rooted = isRooted();
	
	/**
	 * The three arrays run in parallel, each with 25 entries, so one langIndex picks a language
	 * code, an OK label and a close label together.
	 */
	static String[] languageCodes = { "en", "fr", "de", "it", "es", "jp", "kr", "zh", "bz", "ru", "tr", "ar", "th", "id", "vi", "zt", "cz", "da", "nl", "et", "fi", "pl", "pt", "ro", "se" };
	static String[] okTexts = { "OK", "OK", "OK", "OK", "Acep.", "OK", "OK", "OK", "OK", "OK", "OK", "\u0645\u0648\u0627\u0641\u0642", "\u0e15\u0e01\u0e25\u0e07", "OK", "OK", "OK", "OK", "OK", "OK", "OK", "OK", "OK", "OK", "OK", "OK" };
	static String[] closeTexts = { "Close", "Fermer", "Schlie\u00dfen", "Chiudi", "Cerrar", "\u9589\u3058\u308b", "\ub2eb\uae30", "\u5173\u95ed", "Fechar", "\u0417\u0430\u043a\u0440\u044b\u0442\u044c", "Kapat", "\u0625\u063a\u0644\u0627\u0642", "\u0e1b\u0e34\u0e14", "Tutup", "\u0110\u00f3ng", "\u95dc\u9589", "Zav\u0159\u00edt", "Luk", "Sluiten", "Sulge", "Sulje", "Zamknij", "Fechar", "\u00cenchide", "St\u00e4ng" };
	
	/**
	 * When this is true, resume cancels the current offline downloads and starts a new
	 * OfflineDownloadTask.
	 */
	static boolean offlineDownloadPending = false;
	
	/**
	 * These are set by cancelCurrentOfflineContentDownload and cleared at the start of each
	 * offline connection, so a response that arrives after a cancel is thrown away.
	 */
	private static boolean bannerOfflineCancelled = false;
	private static boolean fullscreenOfflineCancelled = false;
	
	/**
	 * Set when a hide or cancel comes in while a request may still be running, so the later
	 * offline or embedded show path does not put the ad on screen.
	 */
	static boolean bannerHidden = false;
	static boolean fullscreenHidden = false;
	
	static boolean bannerTimerStopped = false;
	static boolean fullscreenTimerStopped = false;
	
	public static void SetBannerChangeStateCallback(BannerChangeStateCallback callback)
	{
		bannerChangeStateCallback = callback;      
	}
	
	public static void SetCheckRewardCallback(CheckRewardCallback callback)
	{
		checkRewardCallback = callback;      
	}
	
	public static void SetFullscreenAdChangeCallback(FullScreenAdChangeCallback callback)
	{
		fullScreenAdChangeCallback = callback;      
	}
	
	/**
	 * Returns true when Runtime.exec starts the command at all. Any exception, for example a
	 * missing binary, gives false, and the command's exit code is never checked.
	 */
	private static boolean canExecuteCommand(String command)
  {
		boolean status = false;
		
		try
    {
			Runtime.getRuntime().exec(command);
			status = true;
    } 
		catch (Exception e)
		{
    }
    
		return status;
	}
	
	/**
	 * Raises both cancel flags before telling the managers to cancel, so an offline connection
	 * that is still waiting on its POST will drop its response.
	 */
	private static void cancelCurrentOfflineContentDownload ()
	{
	  bannerOfflineCancelled = true;
	  fullscreenOfflineCancelled = true;
	  
	  GLOfflineAdBannerManager.cancelCurrentDownloads();
	  GLOfflineAdFullScreenManager.cancelCurrentDownloads();
	}
	
	public static void cancelFullScreenAd()
	{
	  cancelFullScreenAd(false);
	}
	
	public static void cancelFullScreenAd(boolean notificateListener)
  {
	  cancelFullScreenAd(notificateListener, true);
	}
	
	/**
	 * The hidden flag is raised first so a show task still running will not display. The timer is
	 * stopped next, and the renderers are closed only when an ad is showing or a request is
	 * pending. The state then always ends at 2, and the native will-not-display hook receives 2
	 * unless callNativeMethod is false.
	 */
	public static void cancelFullScreenAd(boolean notificateListener, final boolean callNativeMethod)
  {
	  if (fullScreenAdState != 2)
	  {
	    fullscreenHidden = true;  
	  }
	  
	  stopFullscreenAdTimer();
	  
    if (isInFullScreenAd() || fullScreenAdState == 0)
    {
      GLAdFullScreen.closeFullScreenAd();
      MRAIDFullScreen.closeFullScreenAd();
      MRAIDBanner.closeExpandedBanner();
    }

    setFullScreenAdState(2, notificateListener);
    
    if (callNativeMethod)
    {
      try
      {
        nativeFullScreenAdWillNotDisplayCallback(2);
      } 
      catch (UnsatisfiedLinkError e)
      {
      }
    } 
  }
	
	public static void checkAdAvailable(String location)
	{
		(new AdAvailabilityChecker(location)).start();
	}
	
	/**
	 * The Java callback runs first and the native hook second. The native hook still runs when no
	 * callback is set.
	 */
	public static void checkProfileForReward(final String rewardData, final boolean success)
	{
	  if (checkRewardCallback != null)
	  {
	    checkRewardCallback.onCheckReward(rewardData);
	  }

	  // Notify the native implementation
	  try
	  {
	    nativeCheckRewardCallback(rewardData, success);
	  }
	  catch (UnsatisfiedLinkError error)
	  {
	  }
	}
	
  static String getAnonymous()
	{
		return anonymousAccount;
	}
	
	public static int getBannerHeight()
	{
		return GLAdBanner.getBannerHeight();
	}
	
	public static int getBannerState()
	{
		return bannerState;
	}
	
	/**
	 * Reads the timeout last saved by saveTimeoutValueForBanner. A missing file gives 10, and so
	 * does text that will not parse; for example "12" gives 12 but "abc" gives 10.
	 */
	private static int getBannerTimeoutValue()
	{
		String val = Utils.readFile("glads", "banner.to");
	  if (val != null)
	  {
	    try
	    {
	      return Integer.parseInt(val);
	    }
	    catch (Exception ex)
	    {
	    }
	  }
	  
	  return defaultBannerTimeout;
	}
	
	public static int getBannerWidth()
	{
		return GLAdBanner.getBannerWidth();
	}
	
	static String getFbId()
	{
		return facebookId;
	}
	
	public static int getFullScreenAdState()
	{
		return fullScreenAdState;
	}
	
	/**
	 * Gives an empty string rather than null when no base URL has been set.
	 */
	public static String getGLAdsBaseURL()
	{
		return glAdsBaseUrl != null ? glAdsBaseUrl : "";
	}
	
	/**
	 * Builds the request body: optional tablet and hd flags are appended, then each token is
	 * swapped out. The opt-out flag is "0" only when the ad-id status is 0, and every other status
	 * gives "1". The pixel size is filled in only once a parent view exists; otherwise its tokens
	 * stay in the text. The finished plain string is passed through Utils.crypt and wrapped as
	 * data=...&enc=1.
	 */
	static String getGameDeviceIdentifiers()
  {
		String params = deviceParamsTemplate;
    
		if (isBigScreen())
    {
			params += "&tablet=1";
		}
    
		if (isHD())
    {
      params += "&hd=1";
    }
    else
    {
      params += "&hd=0";
    }
    
    params = params.replace("VERSION", gameVersion);
    params = params.replace("FROM", igpCode);
		
    String deviceCountry = Locale.getDefault().getCountry();
    String deviceLanguage = Locale.getDefault().getLanguage();
		
		// A game language that did not match any entry has langIndex 0, so "en" is sent.
		String freshIdentifiers = 
      params
      .replace("LANG", languageCodes[langIndex])
      .replace("DV_LG", deviceLanguage)
      .replace("COUNTRY", deviceCountry);
		
		if (rooted)
    {
			freshIdentifiers = freshIdentifiers.replace("JAILBRAKE", "1");
		}
    else
    {
			freshIdentifiers = freshIdentifiers.replace("JAILBRAKE", "0");
		}
		
    freshIdentifiers = 
      freshIdentifiers
      .replace("D_HDIDFV", Utils.getHDIDFV())
      .replace("D_ANDROIDID", Utils.getAndroidId());
    
		if (parentView != null)
    {
			WindowManager wm = (WindowManager) Utils.getContext().getSystemService("window");
      Display defaultDisplay = wm.getDefaultDisplay();
			freshIdentifiers = freshIdentifiers.replace("DVC_PIXEL_WIDTH", String.valueOf(defaultDisplay.getWidth())).replace("DVC_PIXEL_HEIGHT", String.valueOf(defaultDisplay.getHeight()));
		}
		
    freshIdentifiers = 
      freshIdentifiers
      .replace("ANONYMOUS_ACCOUNT", anonymousAccount)
      .replace("FACEBOOK_ID", facebookId)
      .replace("FACEBOOK_ACCESS_TOKEN_GAME", facebookAccessToken)
      .replace("GLIVE_USERNAME", gliveAccount)
      .replace("GAMECENTER_UID", gameCenterUid)
      .replace("CLIENT_ID", clientId)
      .replace("DATA_CENTER_GAME", dataCenter)
      .replace("DEVICE_MDL", (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll(" ", ""))
      .replace("FIRMWARE_D", Build.VERSION.RELEASE)
      .replace("UDIDPHONE", Utils.getDeviceId())
      .replace("GOOGLE_AD_ID", Utils.getGoogleAdId());
    
    
    final int googleAdIdStatus = Utils.getGoogleAdIdStatus();
    
    freshIdentifiers = 
      freshIdentifiers
      .replace("GOOGLE_OPT_OUT", String.valueOf(googleAdIdStatus == 0 ? googleAdIdStatus : 1));
		
		freshIdentifiers = freshIdentifiers + "&op_country=" + Utils.getNetworkCountryIso();
		freshIdentifiers = freshIdentifiers + "&op_mccmnc=" + Utils.getNetworkOperator();
		
    // The device date uses the local time zone in the form YYYY-MM-DD_HH:MM:SS.
    Time time = new Time(Time.getCurrentTimezone ());
    time.setToNow ();
    
    freshIdentifiers = 
      freshIdentifiers
      .replace("DEV_DATE", time.format("%Y-%m-%d_%H:%M:%S"))
      .replace("USER_ADULT_CONTENT", allowAdultContent ? "1" : "0")
      .replace("CURRENT_USER_AGE", String.valueOf(userAge))
      .replace("NETWORK_TYPE", Utils.getConnectionType())
      .replace("USE_IGB", "1");
    
    freshIdentifiers = encryptedDataTemplate.replace("ENC_DATA", Utils.crypt(freshIdentifiers));
    return freshIdentifiers;
	}
	
	static String getGlAcc()
	{
		return gliveAccount;
	}
	
	/**
	 * Works the same way as getBannerTimeoutValue but reads interstitial.to and falls back to 8.
	 */
	private static int getInterstitialTimeoutValue()
  {
		String val = Utils.readFile("glads", "interstitial.to");
		
    if (val != null)
    {
      try
      {
        return Integer.parseInt(val);
      }
      catch (Exception ex)
      {
      }
    }
    
    return defaultInterstitialTimeout;
	}
	
	static int getLgIdx()
	{
		return langIndex;
	}
	
	public static ViewGroup getParentView()
	{
		return parentView;
	}
	
	/**
	 * Does nothing until setParentView has been called. Otherwise it posts HandleBackKeyTask to
	 * run on that view's UI thread.
	 */
	public static void handleBackKey()
	{
		if (parentView != null)
		{
			parentView.post(new HandleBackKeyTask());
		}
	}
	
	/**
	 * Gives false when there is no active network. It also gives false when the lookup throws, for
	 * example when the context is not set.
	 */
	static boolean hasInternetConnection()
	{
		boolean hasInternetConnection = false;
		
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager)
			    Utils.getContext().getSystemService("connectivity");
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if ((activeNetworkInfo != null) && (activeNetworkInfo.isConnected()))
			{
				hasInternetConnection = true;
			}
		} 
		catch (Exception e)
		{
		}
		
		return hasInternetConnection;
	}
	
	/**
	 * Follows the same order as cancelFullScreenAd: raise the hidden flag, stop the timer, hide
	 * both banner renderers if one is shown or pending, then set the state to 2, which also fires
	 * the callbacks.
	 */
	public static void hideBanner()
	{
	  if (bannerState != 2)
	  {
	    bannerHidden = true;  
	  }
	  
	  stopBannerTimer();
	  
		if ((isBannerVisible()) || (bannerState == 0))
		{
			GLAdBanner.hideBanner();
			MRAIDBanner.hideBanner();
		}
		
		setBannerState(2);
	}
	
	public static void ingameRedirectTo(String ingameRedirectUrl)
	{
	  try
	  {
	    nativeIngameRedirectTo(ingameRedirectUrl);
	  }
	  catch (UnsatisfiedLinkError e)
	  {
	  }
	}
	
	/**
	 * setGLAdsBaseURL must be called first. While the URL is null this call does nothing and no
	 * offline connection thread starts.
	 */
	public static void initGLAds()
	{
		if (glAdsBaseUrl != null)
		{
			new OfflineConnectionThread().start();
		}
	}
	
	public static boolean isBannerVisible()
	{
		return (GLAdBanner.isBannerVisible()) || (MRAIDBanner.isBannerVisible());
	}
	
	/**
	 * Computes the diagonal in inches from pixels and dpi, then cuts it down to an int. For
	 * example, 1200x1920 at 240 dpi is 5 by 8 inches, about 9.4, so 9 and true. 720x1280 at 320
	 * dpi is 2.25 by 4 inches, about 4.6, so 4 and false.
	 */
	static boolean isBigScreen()
	{
		WindowManager windowManager = (WindowManager) Utils.getContext().getSystemService("window");
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		double xdpi = metrics.xdpi;
		double ydpi = metrics.ydpi;
		float widthInches = display.getWidth() / (float) xdpi;
		float heightInches = display.getHeight() / (float) ydpi;
		if ((int) Math.sqrt((widthInches * widthInches) + (heightInches * heightInches)) >= 6)
		{
			return true;
		}
    
		return false;
	}
	
	/**
	 * The shorter side must be strictly above 800 pixels: 1080x1920 gives true, while 800x1280
	 * gives false.
	 */
	static boolean isHD()
	{
		WindowManager windowManager = (WindowManager) Utils.getContext().getSystemService("window");
		Display display = windowManager.getDefaultDisplay();
		if (Math.min(display.getWidth(), display.getHeight()) > 800)
		{
			return true;
		}
    
		return false;
	}
	
	/**
	 * An expanded MRAID banner counts as a full-screen ad here, so cancelFullScreenAd also closes
	 * it.
	 */
	public static boolean isInFullScreenAd()
	{
	  return GLAdFullScreen.isInFullScreenAd() || MRAIDFullScreen.isInFullScreenAd() || MRAIDBanner.isExpanded();
	}
	
	/**
	 * Gives true when the build tags contain test-keys, or when the Superuser.apk file exists. If
	 * the file check throws, the result is false.
	 */
	private static boolean isRooted()
	{
		boolean rooted = true;
		
		String tags = Build.TAGS;
		if ((tags == null) || (!tags.contains("test-keys")))
		{
			try
			{
				File superUserFile = new File("/system/app/Superuser.apk");
				if (superUserFile.exists())
				{
					return rooted;
				}
			}
			catch (Exception e)
			{
      }
      
			rooted = false;
		}
    
		return rooted;
	}
	
	private static native void nativeBannerChangeStateCallback(int state);
	
	static native void nativeCheckGLAdsMethods();
	
	private static native void nativeCheckRewardCallback(String tag, boolean success);
	
	private static native void nativeFullScreenAdChangeStateCallback(int state);
	
	static native void nativeFullScreenAdWillDisplayCallback();
	
	static native void nativeFullScreenAdWillHideCallback(boolean notificateListener);
	
	static native void nativeFullScreenAdWillNotDisplayCallback(int state);
	
	private static native void nativeIngameRedirectTo(String redirectUrl);
	
	static native void nativeNotifyAdAvailable(String placement, int state);
	
	private static native void nativeTrackEvent(
      int location,
      int event,
      int standard,
      int creativeId,
      int campaignId,
      int locationId,
      int duration, 
      String adType,
      String subCode);
	
	public static void pause()
	{
		GLAdBanner.pause();
		GLAdFullScreen.pause();
		MRAIDBanner.pause();
		MRAIDFullScreen.pause();
	}
	
	/**
	 * Splits postParameters on '&' and then on '='. A piece with no '=' is sent with an empty
	 * value, and a piece that splits into more than two parts is left out. A timeout of 10 sets
	 * both the connect and the socket limits to 10001 ms, while a negative timeout leaves the
	 * defaults. Any failure returns null, and the connection manager is shut down in every case.
	 */
	static String postData(String url, String postParameters, int timeout)
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		String response = null;
		
		if (timeout >= 0)
		{
		  httpclient.getParams().setParameter("http.connection.timeout", new Integer(timeout * 1000 + 1));
		  httpclient.getParams().setParameter("http.socket.timeout", new Integer(timeout * 1000 + 1));
		}
		
		try
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			for (String s : postParameters.split("[&]"))
			{
				String[] pair = s.split("[=]");
				if (pair.length == 2)
				{
          nameValuePairs.add(new BasicNameValuePair(pair[0], pair[1]));
				} 
				else if (pair.length == 1)
				{
          nameValuePairs.add(new BasicNameValuePair(pair[0], ""));
				}
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
      HttpResponse httpResponse = httpclient.execute(httpPost);
      BufferedReader httpResponseReader = new BufferedReader (new InputStreamReader (httpResponse.getEntity().getContent()));
      
      int charsRead = 0;
      char[] chars = new char[4096];
      StringBuffer responseBuffer = new StringBuffer("");
      while ((charsRead = httpResponseReader.read(chars)) != -1)
      {
        // A full read appends the whole buffer; a shorter read keeps only the first charsRead
        // characters so that stale data from an earlier read is not added.
        if (charsRead == 4096)
        {
          responseBuffer.append(new String(chars));
        }
        else
        {
          responseBuffer.append(new String(chars).substring(0, charsRead));
        }
      }
      httpResponseReader.close();
      
      response = responseBuffer.toString();
		}
		catch (Exception e)
		{
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
    
		return response;
	}
	
	/**
	 * The pending offline download is restarted after the first renderers resume and before the
	 * MRAID ones do. It cancels first so that two downloads never write at once.
	 */
	public static void resume()
	{
	  GLAdBanner.resume();
	  GLAdFullScreen.resume();
	  VASTFullScreen.resume();
	  
	  if (offlineDownloadPending)
	  {
	    cancelCurrentOfflineContentDownload();
	    (new OfflineDownloadTask()).start();
	  }
	  
	  MRAIDBanner.resume();
	  MRAIDFullScreen.resume();
	}
	
	/**
	 * Updates the value in memory and also writes it to disk, so the next launch reads it through
	 * getBannerTimeoutValue.
	 */
	private static void saveTimeoutValueForBanner(int timeout)
	{
		bannerTimeoutValue = timeout;
		Utils.writeFile("glads", "banner.to", String.valueOf(timeout));
	}
	
	private static void saveTimeoutValueForInterstitial(int timeout)
	{
		interstitialTimeoutValue = timeout;
		Utils.writeFile("glads", "interstitial.to", String.valueOf(timeout));
	}
	
	public static void setAllowAdultContent(boolean allowAdultContent)
	{
		GLAds.allowAdultContent = allowAdultContent;
	}
	
	public static void setAnonymousAccount(String account)
	{
		anonymousAccount = account;
	}
	
	public static void setBannerPositionAndAnchor(int x, int y, int anchor)
	{
		GLAdBanner.setPositionAndAnchor(x, y, anchor);
		MRAIDBanner.setPositionAndAnchor(x, y, anchor);
	}
	
	/**
	 * The field is set before the listeners are told, so a callback that reads getBannerState sees
	 * the new value.
	 */
	public static void setBannerState(int state)
	{
		bannerState = state;
		
		if (bannerChangeStateCallback != null)
		{
  	  bannerChangeStateCallback.onBannerStateChanged(state);
		}

    // Notify the native implementation
		try
    {
			nativeBannerChangeStateCallback(state);
		} 
		catch (UnsatisfiedLinkError e)
		{
		}
	}
	
	public static void setClientID(String clientId)
	{
		GLAds.clientId = clientId;
	}
	
	public static void setDataCenter(String dataCenter)
	{
		GLAds.dataCenter = dataCenter;
	}
	
	public static void setFacebookAccessToken(String accessToken)
	{
		facebookAccessToken = accessToken;
	}
	
	public static void setFacebookID(String facebookID)
	{
	  facebookId = facebookID;
	}
	
	/**
	 * The field is updated last so the checks can compare the new state with the old one. The
	 * will-hide hook fires only on a move from 1 to 2, and the will-display hook fires on any move
	 * to 1. If the first native call fails to link, the later hooks are skipped, but the state is
	 * still stored.
	 */
	public static void setFullScreenAdState(int fullScreenAdState, boolean notificateListener)
  {
	  if (fullScreenAdChangeCallback != null)
	  {
      fullScreenAdChangeCallback.onFullScreenAdStateChanged(fullScreenAdState);
	  }

    // Notify the native implementation
		try
    {
			nativeFullScreenAdChangeStateCallback(fullScreenAdState);
			
			if ((fullScreenAdState == 2) && (GLAds.fullScreenAdState == 1))
      {
				nativeFullScreenAdWillHideCallback(notificateListener);
			}
			
			if ((fullScreenAdState == 1))
      {
				nativeFullScreenAdWillDisplayCallback();
			}
		} 
		catch (UnsatisfiedLinkError e)
		{
    }
    
		GLAds.fullScreenAdState = fullScreenAdState;
	}
	
	public static void setGLAdsBaseURL(String baseURL)
	{
		glAdsBaseUrl = baseURL;
	}
	
	public static void setGameCenterUID(String gameCenterId)
	{
		gameCenterUid = gameCenterId;
	}
	
	/**
	 * A code not in languageCodes maps to index 0. The offline managers get the index on every
	 * call, but downloads are cancelled and SetLanguageTask is started only when the index
	 * actually changes.
	 */
	public static void setGameLanguage(String languageCode)
	{
		int languageIndex = 0;
		for (int i = 0; i < languageCodes.length; i++)
		{
			if (languageCodes[i].equals(languageCode))
      {
        languageIndex = i;
        break;
      }
		}
    
		GLOfflineAdBannerManager.setLangIndex(languageIndex);
		GLOfflineAdFullScreenManager.setLangIndex(languageIndex);
		
		if (languageIndex != langIndex)
		{
      cancelCurrentOfflineContentDownload();
			langIndex = languageIndex;
			(new SetLanguageTask()).start();
		}
	}
	
	public static void setGameVersion(String gameVersion)
	{
		GLAds.gameVersion = gameVersion;
	}
	
	public static void setGliveAccount(String glAccount)
	{
		gliveAccount = glAccount;
	}
	
	public static void setIgpCode(String igpCode)
	{
		GLAds.igpCode = igpCode;
	}
	
	/**
	 * rootView must not be null, because post is called on it at once. SetParentViewTask then runs
	 * on that view's UI thread.
	 */
	public static void setParentView(ViewGroup rootView)
	{
    parentView = rootView;
    parentView.post(new SetParentViewTask ());
  }
  
  public static void setUserAge(int userAge)
  {
    GLAds.userAge = userAge;
  }

  /**
   * A call made while the state is 0 or 1 is ignored. The state is set to 0 before the task
   * starts, so a second call made right away is also ignored.
   */
  public static void showBanner(String location)
  {
    if (bannerState == 2)
    {
      bannerHidden = false;
      setBannerState(0);
      (new ShowBannerTask(location)).start();
    }
  }

  /**
   * The position is applied to both banner renderers before the show request, so the new placement
   * is used.
   */
  public static void showBanner(String location, int x, int y, int anchor)
  {
    setBannerPositionAndAnchor(x, y, anchor);
    showBanner(location);
  }

  public static void showFullScreenAd(String location)
  {
    showFullScreenAd(location, false);
  }

  public static void showFullScreenAd(String location, boolean isRewardAd)
  {
    if (fullScreenAdState == 2)
    {
      fullscreenHidden = false;
      setFullScreenAdState(0, false);
      (new ShowFullScreenAdTask(location, isRewardAd)).start();
    }
  }
  
  /**
   * Cached offline content is tried first, then embedded content. If both are empty the state goes
   * back to 2. If the banner was hidden in the meantime, nothing is shown and the state is left
   * unchanged.
   */
  static void showOfflineOrEmbeddedBanner (String location)
  {
    String html = GLOfflineAdBannerManager.getContentForBanner(langIndex);
    
    if (html.length() < 1)
    {
      html = GLOfflineAdBannerManager.getContentForEmbeddedBanner(langIndex);
      
      if (html.length() < 1)
      {
        setBannerState(2);
      }
      else
      {
        if (!bannerHidden)
        {
          GLAdBanner.show(html, location);
        }
      }
    }
    else
    {
      if (!bannerHidden)
      {
        GLAdBanner.show(html, location);
      }
    }
  }
  
  /**
   * Uses the same fallback as the banner version, but when both sources are empty it also fires
   * the native will-not-display hook with 2. The ad is shown in landscape when the display is
   * wider than it is tall.
   */
  static void showOfflineOrEmbeddedFullscreenAd (String location)
  {
    String html = GLOfflineAdFullScreenManager.getContentForFullScreenAd (langIndex);

    if (html.length() < 1)
    {
      html = GLOfflineAdFullScreenManager.getContentForEmbeddedFullScreenAd (langIndex);
      
      if (html.length() < 1)
      {
        setFullScreenAdState(2, false);
        
        try
        {
          nativeFullScreenAdWillNotDisplayCallback(2);
        } 
        catch (UnsatisfiedLinkError e)
        {
        }
      }
      else
      {
        if (!fullscreenHidden)
        {
          WindowManager wm = (WindowManager)Utils.getContext ().getSystemService ("window");
          Display defaultDisplay = wm.getDefaultDisplay();
          GLAdFullScreen.show(html, location, (defaultDisplay.getWidth() > defaultDisplay.getHeight()));
        }
      }
    }
    else
    {
      if (!fullscreenHidden)
      {
        WindowManager wm = (WindowManager)Utils.getContext ().getSystemService ("window");
        Display defaultDisplay = wm.getDefaultDisplay();
        GLAdFullScreen.show(html, location, (defaultDisplay.getWidth() > defaultDisplay.getHeight()));
      }
    }
  }
  
  /**
   * Blocks the calling thread for the POST with default timeouts. A cancel that arrives during the
   * request drops the response. A timeout given in the response is saved before the assets array
   * is read, so it is kept even if assets is missing and the JSONException is swallowed.
   */
  static void startBannerOfflineConnection ()
  {
    bannerOfflineCancelled = false;
    final String response = postData(glAdsBaseUrl + offlineBannerQuery, getGameDeviceIdentifiers(), -1);
    if (!bannerOfflineCancelled)
    {
      if (response != null)
        {
          try
          {
            JSONObject offlineContentData = new JSONObject(response);
            final int jsonTimeoutValue = offlineContentData.optInt("timeout", -1);
            if (jsonTimeoutValue != -1)
            {
              saveTimeoutValueForBanner(jsonTimeoutValue);
            }
            GLOfflineAdBannerManager.downloadBannersWithIdArray(
                offlineContentData.getJSONArray("assets"), langIndex);
          }
          catch (JSONException e)
          {
          }
        }
    }
  }
  
  /**
   * The stopped flag is cleared before the thread starts, so a stop made before this call does not
   * carry over.
   */
  static void startBannerTimer(final String location, final int numberOfSecondsToWait)
  {
    bannerTimerStopped = false;
    new Thread(new BannerTimerTask(numberOfSecondsToWait, location)).start();
  }
  
  /**
   * Works the same way as startBannerOfflineConnection but uses the full-screen query, cancel flag
   * and timeout file.
   */
  static void startFullScreenAdOfflineConnection ()
  {
    fullscreenOfflineCancelled = false;
    final String response = postData(glAdsBaseUrl + offlineFullscreenQuery, getGameDeviceIdentifiers(), -1);
    if (!fullscreenOfflineCancelled)
    {
      if (response != null)
        {
          try
          {
            JSONObject offlineContentData = new JSONObject(response);
            final int jsonTimeoutValue = offlineContentData.optInt("timeout", -1);
            if (jsonTimeoutValue != -1)
            {
              saveTimeoutValueForInterstitial(jsonTimeoutValue);
            }
            GLOfflineAdFullScreenManager.downloadAdFullscreenWithIdArray(
                offlineContentData.getJSONArray("assets"), langIndex);
          }
          catch (JSONException e)
          {
          }
        }
    }
  }
  
  static void startFullscreenAdTimer(final String location, final int numberOfSecondsToWait, final boolean isRewardedAd)
  {
    fullscreenTimerStopped = false;
    new Thread(new FullscreenTimerTask(numberOfSecondsToWait, isRewardedAd, location)).start();
  }
  
  /**
   * Only raises the flag; hideBanner calls this before it touches the renderers.
   */
  static synchronized void stopBannerTimer ()
  {
    bannerTimerStopped = true;
  }
  
  static synchronized void stopFullscreenAdTimer ()
  {
    fullscreenTimerStopped = true;
  }

  /**
   * Every exception is swallowed, including one from a null event, so tracking never reaches the
   * caller.
   */
  public static void trackEvent(TrackingEvent event)
  {
    try
    {
      nativeTrackEvent(event.location, event.event, event.standard, event.creativeId, event.campaignId, event.locationId, event.duration, event.adType, event.subCode);
    }
    catch (UnsatisfiedLinkError e)
    {
    } 
    catch (Exception e)
    {
    }
  }
}
