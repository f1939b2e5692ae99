/*
 * Gathers device, SIM, network, locale and identifier values for the app and keeps most of them in
 * static fields, so one filled-in copy is shared by every caller. InitDeviceValues, run by the
 * constructor or by init, fills those fields in a fixed order: it starts the ad id fetch, obtains
 * the connectivity and telephony services, then reads telephony values, falling back to a
 * SIM-state label when a value is empty. Later getters mostly return the cached fields or compute
 * a value on demand. Identifier lookups fall back through several sources and persist what they
 * generate, so the same value comes back on later calls and launches.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftGZHM.DataSharing;
import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;
import com.solsatra.android.hdidfv.HDIDFV;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class Device
{
	/**
	 * Replaced on each IsWifiEnable call, so it holds the last manager obtained.
	 */
	public static WifiManager wifiManager;
	private static boolean networkRoaming;
	/**
	 * Created as the last step of InitDeviceValues and returned by getState.
	 */
	private static DeviceState deviceState;
	/**
	 * Set by createUniqueCode on each init, or directly by setUniqueCode.
	 */
	private static int uniqueCode;
	/**
	 * Rows of {three-letter code, two-letter code}, filled by the static block at the end of the
	 * class.
	 */
	public static final String[][] languageTable;
	/**
	 * Obtained lazily by setDeviceInfo; getSimState and the telephony reads dereference it without
	 * a null check of their own.
	 */
	private static TelephonyManager telephonyManager = null;
	private static String deviceId = null;
	public static String userAgent = null;
	private static String networkOperator = null;
	private static String networkOperatorName = null;
	private static String simOperator = null;
	private static String simOperatorName = null;
	private static String lineNumber = null;
	private static String networkCountryIso = null;
	private static String simCountryIso = null;
	/**
	 * Cached by getHDIDFV; an empty value makes the next call look it up again.
	 */
	private static String hdidfv = null;
	private static String hdidfvVersion = null;
	static String googleAdId = null;
	/**
	 * -1 means the ad id fetch has not been started; initGoogleAdId moves it off -1.
	 */
	static int googleAdIdStatus = -1;
	public static WebView webView = null;
	static ConnectivityManager connectivityManager = null;
	/**
	 * One shared one-element array, returned by the byte getters in place of a null value.
	 */
	private static byte[] emptyBytes = new byte[1];
	private final String platformCode = "4";
	public final String versionCode = "1";
	private String customData = "";

	public Device()
	{
		InitDeviceValues();
	}

	/**
	 * Order matters: setDeviceInfo must run before getSimState and the telephony reads, which use
	 * telephonyManager. Fields already set are kept, so a second init mostly refreshes roaming,
	 * the unique code and the device state.
	 */
	private static void InitDeviceValues()
	{
		initGoogleAdId();
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) SUtils.getContext().getSystemService("connectivity");
		setDeviceInfo();
		String simState = "SIM_ERROR_UNKNOWN";
		// If telephonyManager is still null, getSimState throws and simState keeps the
		// SIM_ERROR_UNKNOWN label.
		try
		{
			simState = getSimState();
		} catch (Exception e)
		{
		}
		if (deviceId == null)
			deviceId = getDeviceId();
		if (networkOperator == null)
			networkOperator = getNetworkOperator();
		// An empty operator is replaced by the SIM state label, so a phone without a SIM reports
		// SIM_ABSENT here; the next three blocks do the same for the other operator values.
		if (networkOperator.trim().length() == 0)
			networkOperator = simState;
		if (networkOperatorName == null)
			networkOperatorName = getNetworkOperatorName();
		if (networkOperatorName.trim().length() == 0)
			networkOperatorName = simState;
		if (simOperator == null)
			simOperator = telephonyManager.getSimOperator();
		if (simOperator.trim().length() == 0)
			simOperator = simState;
		if (simOperatorName == null)
			simOperatorName = ValidateStringforURL(telephonyManager.getSimOperatorName());
		if (simOperatorName.trim().length() == 0)
			simOperatorName = simState;
		// "00" counts as unset, so it is fetched again, but getLineNumber itself always stores
		// "00".
		if ((lineNumber == null) || (lineNumber.equals("00")))
			lineNumber = getLineNumber();
		if (networkCountryIso == null)
			getNetworkCountryIso();
		if (simCountryIso == null)
			simCountryIso = telephonyManager.getSimCountryIso();
		networkRoaming = telephonyManager.isNetworkRoaming();
		// A new random code is drawn on every init.
		uniqueCode = createUniqueCode();
		// The user agent is fetched on the UI thread only while it is still null and only when the
		// context is an Activity; otherwise the cast throws and the step is skipped.
		try
		{
			if (userAgent == null)
				((Activity) SUtils.getContext()).runOnUiThread(new UiThreadTask());
		} catch (ClassCastException e)
		{
			// context is not an Activity
		}
		deviceState = new DeviceState();
	}

	/**
	 * Only WIFI_STATE_ENABLED counts; enabling, disabling and unknown states all return false.
	 */
	public static boolean IsWifiEnable()
	{
		wifiManager = (WifiManager) SUtils.getContext().getSystemService("wifi");
		return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
	}

	/**
	 * URL-encodes as UTF-8, for example "T Mobile" becomes "T+Mobile"; if encoding throws, the
	 * input is returned unchanged.
	 */
	public static String ValidateStringforURL(String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e)
		{
		}
		return value;
	}

	/**
	 * This and the next byte getters encode with the platform default charset and return the
	 * shared emptyBytes when the field is null.
	 */
	public static byte[] getDeviceIdBytes()
	{
		if (deviceId == null)
			return emptyBytes;
		return deviceId.getBytes();
	}

	public static byte[] getNetworkOperatorNameBytes()
	{
		if (networkOperatorName == null)
			return emptyBytes;
		return networkOperatorName.getBytes();
	}

	public static byte[] getLineNumberBytes()
	{
		if (lineNumber == null)
			return emptyBytes;
		return lineNumber.getBytes();
	}

	/**
	 * nextDouble is in [0, 1), so the result spans 1111 to 9999 after truncation; for example 0.5
	 * gives 4444.5 + 1111 = 5555.5, cast to 5555.
	 */
	public static int createUniqueCode()
	{
		return (int) (new Random().nextDouble() * 8889.0D + 1111.0D);
	}

	public static byte[] getAppVersionBytes()
	{
		return "1.1.1".getBytes();
	}

	/**
	 * Tries, in order, Build.SERIAL, the ro.serialno system property, the Android secure id, then
	 * an id kept in a file. Synchronized so two threads cannot both generate and write a new file
	 * id.
	 */
	public static synchronized String getDeviceSerial()
	{
		String serial = null;
		if (SUtils.getContext() == null)
			return serial;
		// Build.SERIAL is read only from API level 9 up; "unknown" is treated as no value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			serial = Build.SERIAL;
			if ((serial != null) && (!"unknown".equals(serial)))
				return serial;
		}
		try
		{
			// SystemProperties is reached by reflection; any failure drops through to the next
			// source.
			Class systemProperties = Class.forName("android.os.SystemProperties");
			serial = (String) systemProperties.getMethod("get", new Class[]
			{ String.class }).invoke(systemProperties, new Object[]
			{ "ro.serialno" });
			if ((serial != null) && (serial.length() > 0) && (!"unknown".equals(serial)))
				return serial;
		} catch (Exception e)
		{
		}
		String id = Settings.Secure.getString(SUtils.getContext().getContentResolver(), "android_id");
		// The file path comes from the "SDFolder" preference, with a default folder, plus
		// "/.nomedia".
		if ((id == null) || (id.length() <= 0))
		{
			// fall back to an id generated once and kept on external storage
			String idPath = SUtils.getPreferenceString("SDFolder", "/sdcard/Android/data/com.solsatra.android.ANMP.GloftGZHM/files", "MainActivityPrefs") + "/.nomedia";
			id = SUtils.ReadFile(idPath);
			if ((id == null) || (id.length() == 0))
			{
				// A fresh UUID without dashes is 32 hex characters; it is written so later calls
				// and launches read the same id back.
				id = UUID.randomUUID().toString().replaceAll("-", "");
				SUtils.WriteFile(idPath, id);
				try
				{
					File idFile = new File(idPath);
					// Marked read-only after writing; failures here are ignored because the id is
					// already returned.
					if (idFile.exists())
						idFile.setReadOnly();
				} catch (Exception e)
				{
				}
			}
		}
		return id;
	}

	public static void setUniqueCode(int code)
	{
		uniqueCode = code;
	}

	public static byte[] getUserAgentBytes()
	{
		if (userAgent == null)
			return emptyBytes;
		return getUserAgent().getBytes();
	}

	/**
	 * Returns "" for a missing context, a null id, one fixed id value, or any id shorter than 15
	 * characters.
	 */
	public static String getAndroidId()
	{
		String str = "";
		if (SUtils.getContext() == null)
			return str;
		str = Settings.Secure.getString(SUtils.getContext().getContentResolver(), "android_id");
		if ((str == null) || (str.equals("9774d56d682e549c")) || (str.length() < 15))
			return "";
		return str;
	}

	public static String getDemoCode()
	{
		return "GZHM";
	}

	public static String getDevice()
	{
		return ValidateStringforURL(Build.DEVICE);
	}

	public static String getDeviceFirmware()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceIMEI()
	{
		return "";
	}

	/**
	 * Returns getDeviceSerial's value; the IsWifiEnable call refreshes wifiManager as a side
	 * effect.
	 */
	public static String getDeviceId()
	{
		String model = Build.MODEL;
		String device = Build.DEVICE;
		if ((!IsWifiEnable()) || (model == null) || (device == null))
			return getDeviceSerial();
		return getDeviceSerial();
	}

	public static String getDeviceName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/**
	 * Formats as "hdidfv=<value> " with a trailing space, using getHDIDFV so the id is created or
	 * loaded on demand.
	 */
	public static String getGLDID()
	{
		return "hdidfv=" + getHDIDFV() + " ";
	}

	public static String getGoogleAdId()
	{
		if (android.text.TextUtils.isEmpty(googleAdId))
			return "";
		return googleAdId;
	}

	public static int getGoogleAdIdStatus()
	{
		return googleAdIdStatus;
	}

	/**
	 * Uses the cached value first, then the encrypted copy in DataSharing, then generates one
	 * through the native library. Synchronized so concurrent callers do not generate twice.
	 */
	public static synchronized String getHDIDFV()
	{
		if (!TextUtils.isEmpty(hdidfv))
			return hdidfv;

		// Set to "" before the lookup so a failed decrypt or generation leaves an empty, non-null
		// cache.
		hdidfv = "";
		boolean bSaved = false ;

		String strData = DataSharing.getSharedValue("HDIDFV");
		try
		{
			if (!TextUtils.isEmpty(strData))
			{
				// Spaces are stripped from the decrypted value; a decrypt failure resets it to ""
				// and leads to generation below.
				hdidfv = Encrypter.decrypt(strData);
				hdidfv = hdidfv.replaceAll(" ", "");
			}
		}catch(Exception e)
		{
			hdidfv = "";
		}
		
		// The stored version is read only when a stored id was found, keeping id and version from
		// the same source.
		if (!TextUtils.isEmpty(hdidfv))
		{
			bSaved = true ;
			strData = DataSharing.getSharedValue("HDIDFVVersion");
			hdidfvVersion = strData;
		}
		
		// The native library is loaded only on this path, when nothing usable was stored.
		if (!bSaved)
		{
			System.loadLibrary("generator");
			hdidfv = HDIDFV.getHDIDFV();
			android.util.Log.d("HEI", "8200");
			hdidfvVersion = HDIDFV.getHDIDFVVersion();
			// Only a non-empty id is persisted, so an empty result is retried on the next call.
			if (!TextUtils.isEmpty(hdidfv))
			{
				DataSharing.setSharedValue("HDIDFV", Encrypter.crypt(hdidfv));
				DataSharing.setSharedValue("HDIDFVVersion", hdidfvVersion);
			}
		}

		return TextUtils.isEmpty(hdidfv) ? "" : hdidfv;
	}

	/**
	 * Empty until getHDIDFV has loaded or generated an id.
	 */
	public static String getHDIDFVVersion()
	{
		return TextUtils.isEmpty(hdidfvVersion) ? "" : hdidfvVersion;
	}

	public static byte[] getHostName()
	{
		return (Build.MODEL + "_" + Build.PRODUCT).getBytes();
	}

	/**
	 * Case-insensitive match on the first column, first match wins: "FRA" gives "fr", "por" gives
	 * "br" from the earlier row, and an unknown code gives "en".
	 */
	private static String getLanguage(String code)
	{
		for (int i = 0;; i++)
		{
			if (i >= languageTable.length)
				return "en";
			if (code.compareToIgnoreCase(languageTable[i][0]) == 0)
				return languageTable[i][1];
		}
	}

	/**
	 * Always stores and returns "00".
	 */
	public static String getLineNumber()
	{
		lineNumber = "00";
		return lineNumber;
	}

	/**
	 * Returns "" for a missing context, service, connection info, empty address or any exception.
	 */
	public static String getMacAddress()
	{
		if (SUtils.getContext() == null)
			return "";
		try
		{
			WifiManager manager = (WifiManager) SUtils.getContext().getSystemService("wifi");
			if (manager == null)
				return "";
			WifiInfo info = manager.getConnectionInfo();
			if (info == null)
				return "";
			String address = info.getMacAddress();
			if ((address != null) && (address.length() != 0))
				return address;
			return "";
		} catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Looked up once and cached; on failure the field stays null and the next call tries again.
	 */
	public static String getNetworkCountryIso()
	{
		if (networkCountryIso == null)
		{
			try
			{
				setDeviceInfo();
				networkCountryIso = telephonyManager.getNetworkCountryIso();
			} catch (Exception e)
			{
				networkCountryIso = null;
			}
		}
		return networkCountryIso;
	}

	/**
	 * Cached after the first lookup; an empty or failed result is replaced by the SIM state label,
	 * and that label is cached too.
	 */
	public static String getNetworkOperator()
	{
		String simState = "SIM_ERROR_UNKNOWN";
		if (networkOperator == null)
		{
			try
			{
				setDeviceInfo();
				simState = getSimState();
				networkOperator = telephonyManager.getNetworkOperator();
			} catch (Exception e)
			{
				networkOperator = null;
				simState = "SIM_ERROR_UNKNOWN";
			}
		}
		// When the field was already set, simState keeps SIM_ERROR_UNKNOWN, but a set value is
		// never empty after the first call.
		if ((networkOperator == null) || (networkOperator.trim().length() == 0))
			networkOperator = simState;
		return networkOperator;
	}

	/**
	 * Same lookup, fallback and caching as getNetworkOperator, with the name URL-encoded.
	 */
	public static String getNetworkOperatorName()
	{
		String simState = "SIM_ERROR_UNKNOWN";
		if (networkOperatorName == null)
		{
			try
			{
				setDeviceInfo();
				simState = getSimState();
				networkOperatorName = ValidateStringforURL(telephonyManager.getNetworkOperatorName());
			} catch (Exception e)
			{
				networkOperatorName = null;
				simState = "SIM_ERROR_UNKNOWN";
			}
		}
		if ((networkOperatorName == null) || (networkOperatorName.trim().length() == 0))
			networkOperatorName = simState;
		return networkOperatorName;
	}

	public static String getPhoneDevice()
	{
		return ValidateStringforURL(Build.DEVICE);
	}

	public static String getPhoneManufacturer()
	{
		return ValidateStringforURL(Build.MANUFACTURER);
	}

	public static String getPhoneModel()
	{
		return ValidateStringforURL(Build.MODEL);
	}

	public static String getPhoneProduct()
	{
		return ValidateStringforURL(Build.PRODUCT);
	}

	/**
	 * Build.SERIAL is accepted only if at least 5 characters and not "unknown"; otherwise the
	 * system property is used.
	 */
	public static String getSerial()
	{
		String serial = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			serial = Build.SERIAL;
		if ((serial == null) || (serial.length() < 5) || (serial.equals("unknown")))
			serial = getSerialNo();
		return serial;
	}

	/**
	 * Applies the same filter as getSerial and returns "" when the property is short, "unknown" or
	 * unreadable.
	 */
	public static String getSerialNo()
	{
		String serial = "";
		try
		{
			Class systemProperties = Class.forName("android.os.SystemProperties");
			serial = (String) systemProperties.getMethod("get", new Class[]
			{ String.class }).invoke(systemProperties, new Object[]
			{ "ro.serialno" });
			if ((serial == null) || (serial.length() < 5) || (serial.equals("unknown")))
				serial = "";
		} catch (Exception e)
		{
			serial = "";
		}
		return serial;
	}

	/**
	 * Maps only the absent, PIN-required and PUK-required states; every other state, including a
	 * ready SIM, gives SIM_ERROR_UNKNOWN.
	 */
	public static String getSimState()
	{
		String str = "SIM_ERROR_UNKNOWN";
		switch (telephonyManager.getSimState())
		{
		case TelephonyManager.SIM_STATE_ABSENT:
			str = "SIM_ABSENT";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			str = "SIM_PIN_REQUIRED";
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			str = "SIM_PUK_REQUIRED";
		}

		return str;
	}

	/**
	 * Milliseconds since boot, including time spent in deep sleep.
	 */
	public static long getSystemUpTimeMillis()
	{
		return SystemClock.elapsedRealtime();
	}

	public static int getUniqueCode()
	{
		return uniqueCode;
	}

	public static String getUserAgent()
	{
		return userAgent;
	}

	public static void init()
	{
		InitDeviceValues();
	}

	/**
	 * The status leaves -1 before the fetcher starts, so later init calls do not start a second
	 * fetch.
	 */
	public static void initGoogleAdId()
	{
		if (googleAdIdStatus == -1)
		{
			googleAdIdStatus = 3;
			new AdIdFetcher().start();
		}
	}

	/**
	 * Scans every line of /proc/cpuinfo containing "serial" with exactly one colon; the last one
	 * whose value is not all zeros wins, so "Serial : 0000000000000000" is skipped.
	 */
	public static String retrieveCPUSerial()
	{
		String serial = null;
		if (new File("/proc/cpuinfo").exists())
		{
			try
			{
				BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
				while (true)
				{
					String[] fields;
					String line = reader.readLine();
					if (line == null)
						break;
					if (!line.toLowerCase().contains("serial"))
						continue;
					fields = line.split(":");
					if (fields.length != 2)
						continue;
					// Removing every '0' and trimming tests for an all-zero value.
					if (fields[1].replace("0", "").trim().equals(""))
						continue;
					serial = fields[1];
				}
				if (reader != null)
					reader.close();
			} catch (Exception e)
			{
				serial = "";
			}
		}
		if (android.text.TextUtils.isEmpty(serial))
			serial = "";
		return serial.trim();
	}

	/**
	 * Returns the SIM operator code, or "" if there is no context, the lookup fails or the value
	 * is empty.
	 */
	public static String retrieveDeviceCarrier()
	{
		String carrier = "";
		try
		{
			if (SUtils.getContext() != null)
			{
				TelephonyManager manager = (TelephonyManager) SUtils.getContext().getSystemService("phone");
				carrier = manager.getSimOperator();
			}
		} catch (Exception e)
		{
		}
		if (android.text.TextUtils.isEmpty(carrier))
			carrier = "";
		return carrier;
	}

	/**
	 * Falls back from the SIM country to the context locale's country, then to the default locale,
	 * and returns "" if all are empty.
	 */
	public static String retrieveDeviceCountry()
	{
		String country = "";
		if (SUtils.getContext() != null)
		{
			try
			{
				country = ((TelephonyManager) SUtils.getContext().getSystemService("phone")).getSimCountryIso();
			} catch (Exception e)
			{
			}
			if (TextUtils.isEmpty(country))
			{
				country = "";
				try
				{
					country = SUtils.getContext().getResources().getConfiguration().locale.getCountry();
				} catch (Exception e)
				{
				}
			}
		}
		if (TextUtils.isEmpty(country))
		{
			country = "";
			try
			{
				country = Locale.getDefault().getCountry();
			} catch (Exception e)
			{
			}
		}
		if (TextUtils.isEmpty(country))
			country = "";
		return country;
	}

	/**
	 * Uses the context locale's language, else the default locale's, else "".
	 */
	public static String retrieveDeviceLanguage()
	{
		String str = "";
		try
		{
			if (SUtils.getContext() != null)
				str = SUtils.getContext().getResources().getConfiguration().locale.getLanguage();
		} catch (Exception e)
		{
		}
		if (TextUtils.isEmpty(str))
		{
			str = "";
			try
			{
				str = Locale.getDefault().getLanguage();
			} catch (Exception e)
			{
			}
		}
		if (TextUtils.isEmpty(str))
			str = "";
		return str;
	}

	/**
	 * Builds "language_country", for example "en_US".
	 */
	public static String retrieveDeviceRegion()
	{
		String region = "";
		try
		{
			if (SUtils.getContext() != null)
			{
				Locale locale = SUtils.getContext().getResources().getConfiguration().locale;
				region = locale.getLanguage() + "_" + locale.getCountry();
			}
		} catch (Exception e)
		{
		}
		// The joined string is never empty, so the default locale is used only when there is no
		// context or the lookup throws.
		if (TextUtils.isEmpty(region))
		{
			region = "";
			try
			{
				Locale locale = Locale.getDefault();
				region = locale.getLanguage() + "_" + locale.getCountry();
			} catch (Exception e)
			{
			}
		}
		if (TextUtils.isEmpty(region))
			region = "";
		return region;
	}

	/**
	 * Obtains the telephony service once; a failure leaves it null and the next call retries.
	 */
	public static void setDeviceInfo()
	{
		if (telephonyManager == null)
		{
			try
			{
				telephonyManager = (TelephonyManager) SUtils.getContext().getSystemService("phone");
			} catch (Exception e)
			{
				telephonyManager = null;
			}
		}
	}

	/**
	 * Stored on this instance only, unlike the static device fields.
	 */
	public void setCustomData(String customData)
	{
		this.customData = customData;
	}

	public String getSimOperator()
	{
		return simOperator;
	}

	public String getSimOperatorName()
	{
		return simOperatorName;
	}

	public String getSimCountryIso()
	{
		return simCountryIso;
	}

	public boolean isNetworkRoaming()
	{
		return networkRoaming;
	}

	public DeviceState getState()
	{
		return deviceState;
	}

	/**
	 * Nine rows; "por" appears twice, mapped first to "br" and then to "pt".
	 */
	static
	{
		String[][] arrayOfString = new String[9][];
		String[] arrayOfString2 = new String[2];
		arrayOfString2[0] = "eng";
		arrayOfString2[1] = "en";
		arrayOfString[0] = arrayOfString2;
		String[] arrayOfString4 = new String[2];
		arrayOfString4[0] = "fra";
		arrayOfString4[1] = "fr";
		arrayOfString[1] = arrayOfString4;
		String[] arrayOfString6 = new String[2];
		arrayOfString6[0] = "deu";
		arrayOfString6[1] = "de";
		arrayOfString[2] = arrayOfString6;
		String[] arrayOfString8 = new String[2];
		arrayOfString8[0] = "esl";
		arrayOfString8[1] = "es";
		arrayOfString[3] = arrayOfString8;
		String[] arrayOfString10 = new String[2];
		arrayOfString10[0] = "spa";
		arrayOfString10[1] = "es";
		arrayOfString[4] = arrayOfString10;
		String[] arrayOfString12 = new String[2];
		arrayOfString12[0] = "ita";
		arrayOfString12[1] = "it";
		arrayOfString[5] = arrayOfString12;
		String[] arrayOfString14 = new String[2];
		arrayOfString14[0] = "jpn";
		arrayOfString14[1] = "jp";
		arrayOfString[6] = arrayOfString14;
		String[] arrayOfString16 = new String[2];
		arrayOfString16[0] = "por";
		arrayOfString16[1] = "br";
		arrayOfString[7] = arrayOfString16;
		String[] arrayOfString18 = new String[2];
		arrayOfString18[0] = "por";
		arrayOfString18[1] = "pt";
		arrayOfString[8] = arrayOfString18;
		languageTable =  arrayOfString;
	}
}
