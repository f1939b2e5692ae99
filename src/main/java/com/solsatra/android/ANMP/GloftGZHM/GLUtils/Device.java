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

import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class Device
{
	public static WifiManager wifiManager;
	private static boolean networkRoaming;
	private static DeviceState deviceState;
	private static int uniqueCode;
	public static final String[][] languageTable;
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
	private static String hdidfv = null;
	private static String hdidfvVersion = null;
	static String googleAdId = null;
	static int googleAdIdStatus = -1;
	public static WebView webView = null;
	static ConnectivityManager connectivityManager = null;
	private static byte[] emptyBytes = new byte[1];
	private final String platformCode = "4";
	public final String versionCode = "1";
	private String customData = "";

	public Device()
	{
		InitDeviceValues();
	}

	private static void InitDeviceValues()
	{
		initGoogleAdId();
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) SUtils.getContext().getSystemService("connectivity");
		setDeviceInfo();
		String str = "SIM_ERROR_UNKNOWN";
		try
		{
			str = getSimState();
		} catch (Exception localException)
		{
		}
		if (deviceId == null)
			deviceId = getDeviceId();
		if (networkOperator == null)
			networkOperator = getNetworkOperator();
		if (networkOperator.trim().length() == 0)
			networkOperator = str;
		if (networkOperatorName == null)
			networkOperatorName = getNetworkOperatorName();
		if (networkOperatorName.trim().length() == 0)
			networkOperatorName = str;
		if (simOperator == null)
			simOperator = telephonyManager.getSimOperator();
		if (simOperator.trim().length() == 0)
			simOperator = str;
		if (simOperatorName == null)
			simOperatorName = ValidateStringforURL(telephonyManager.getSimOperatorName());
		if (simOperatorName.trim().length() == 0)
			simOperatorName = str;
		if ((lineNumber == null) || (lineNumber.equals("00")))
			lineNumber = getLineNumber();
		if (networkCountryIso == null)
			getNetworkCountryIso();
		if (simCountryIso == null)
			simCountryIso = telephonyManager.getSimCountryIso();
		networkRoaming = telephonyManager.isNetworkRoaming();
		uniqueCode = createUniqueCode();
		try
		{
			if (userAgent == null)
				((Activity) SUtils.getContext()).runOnUiThread(new UiThreadTask());
		} catch (ClassCastException localClassCastException)
		{
			// context is not an Activity
		}
		deviceState = new DeviceState();
	}

	public static boolean IsWifiEnable()
	{
		wifiManager = (WifiManager) SUtils.getContext().getSystemService("wifi");
		return wifiManager.getWifiState() == 3;
	}

	public static String ValidateStringforURL(String paramString)
	{
		try
		{
			String str = URLEncoder.encode(paramString, "UTF-8");
			return str;
		} catch (Exception localException)
		{
		}
		return paramString;
	}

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

	public static int createUniqueCode()
	{
		return (int) (new Random().nextDouble() * 8889.0D + 1111.0D);
	}

	public static byte[] getAppVersionBytes()
	{
		return "1.1.1".getBytes();
	}

	public static synchronized String getDeviceSerial()
	{
		String str1 = null;
		if (SUtils.getContext() == null)
			return str1;
		if (Build.VERSION.SDK_INT >= 9)
		{
			str1 = Build.SERIAL;
			if ((str1 != null) && (!"unknown".equals(str1)))
				return str1;
		}
		try
		{
			Class localClass = Class.forName("android.os.SystemProperties");
			String str2 = (String) localClass.getMethod("get", new Class[]
			{ String.class }).invoke(localClass, new Object[]
			{ "ro.serialno" });
			str1 = str2;
			if ((str1 != null) && (str1.length() > 0) && (!"unknown".equals(str1)))
				return str1;
		} catch (Exception localException2)
		{
		}
		String str3 = Settings.Secure.getString(SUtils.getContext().getContentResolver(), "android_id");
		if ((str3 == null) || (str3.length() <= 0))
		{
			// fall back to an id generated once and kept on external storage
			String str4 = SUtils.getPreferenceString("SDFolder", "/sdcard/Android/data/com.solsatra.android.ANMP.GloftGZHM/files", "MainActivityPrefs") + "/.nomedia";
			str3 = SUtils.ReadFile(str4);
			if ((str3 == null) || (str3.length() == 0))
			{
				str3 = UUID.randomUUID().toString().replaceAll("-", "");
				SUtils.WriteFile(str4, str3);
				try
				{
					File localFile = new File(str4);
					if (localFile.exists())
						localFile.setReadOnly();
				} catch (Exception localException4)
				{
				}
			}
		}
		return str3;
	}

	public static void setUniqueCode(int paramInt)
	{
		uniqueCode = paramInt;
	}

	public static byte[] getUserAgentBytes()
	{
		if (userAgent == null)
			return emptyBytes;
		return getUserAgent().getBytes();
	}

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

	public static String getDeviceId()
	{
		String str1 = Build.MODEL;
		String str2 = Build.DEVICE;
		if ((!IsWifiEnable()) || (str1 == null) || (str2 == null))
			return getDeviceSerial();
		return getDeviceSerial();
	}

	public static String getDeviceName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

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

	public static synchronized String getHDIDFV()
	{
		if (!android.text.TextUtils.isEmpty(com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv))
			return com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv ;

		com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv = "" ;
		boolean bSaved = false ;

		String strData = com.solsatra.android.ANMP.GloftGZHM.DataSharing.getSharedValue("HDIDFV");
		try
		{
			if (!android.text.TextUtils.isEmpty(strData))
			{
				com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv = Encrypter.decrypt(strData);
				com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv = com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv.replaceAll(" ", "");
			}
		}catch(Exception e)
		{
			hdidfv = "";
		}
		
		if (!android.text.TextUtils.isEmpty(com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv))
		{
			bSaved = true ;
			strData = com.solsatra.android.ANMP.GloftGZHM.DataSharing.getSharedValue("HDIDFVVersion");
			com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfvVersion = strData ;
		}
		
		if (!bSaved)
		{
			System.loadLibrary("generator");
			com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv = com.solsatra.android.hdidfv.HDIDFV.getHDIDFV() ;
			android.util.Log.d("HEI", "8200");
			com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfvVersion = com.solsatra.android.hdidfv.HDIDFV.getHDIDFVVersion() ;
			if (!android.text.TextUtils.isEmpty(com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv))
			{
				com.solsatra.android.ANMP.GloftGZHM.DataSharing.setSharedValue("HDIDFV", Encrypter.crypt(com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv));
				com.solsatra.android.ANMP.GloftGZHM.DataSharing.setSharedValue("HDIDFVVersion", com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfvVersion);
			}
		}

		return android.text.TextUtils.isEmpty(com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv) ? "" : com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfv ;
	}

	public static String getHDIDFVVersion()
	{
		return android.text.TextUtils.isEmpty(com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfvVersion) ? "" : com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device.hdidfvVersion ;
	}

	public static byte[] getHostName()
	{
		return (Build.MODEL + "_" + Build.PRODUCT).getBytes();
	}

	private static String getLanguage(String paramString)
	{
		for (int i1 = 0;; i1++)
		{
			if (i1 >= languageTable.length)
				return "en";
			if (paramString.compareToIgnoreCase(languageTable[i1][0]) == 0)
				return languageTable[i1][1];
		}
	}

	public static String getLineNumber()
	{
		lineNumber = "00";
		return lineNumber;
	}

	public static String getMacAddress()
	{
		if (SUtils.getContext() == null)
			return "";
		try
		{
			WifiManager localWifiManager = (WifiManager) SUtils.getContext().getSystemService("wifi");
			if (localWifiManager == null)
				return "";
			WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
			if (localWifiInfo == null)
				return "";
			String str = localWifiInfo.getMacAddress();
			if ((str != null) && (str.length() != 0))
				return str;
			return "";
		} catch (Exception localException)
		{
			return "";
		}
	}

	public static String getNetworkCountryIso()
	{
		if (networkCountryIso == null)
		{
			try
			{
				setDeviceInfo();
				networkCountryIso = telephonyManager.getNetworkCountryIso();
			} catch (Exception localException)
			{
				networkCountryIso = null;
			}
		}
		return networkCountryIso;
	}

	public static String getNetworkOperator()
	{
		String str = "SIM_ERROR_UNKNOWN";
		if (networkOperator == null)
		{
			try
			{
				setDeviceInfo();
				str = getSimState();
				networkOperator = telephonyManager.getNetworkOperator();
			} catch (Exception localException)
			{
				networkOperator = null;
				str = "SIM_ERROR_UNKNOWN";
			}
		}
		if ((networkOperator == null) || (networkOperator.trim().length() == 0))
			networkOperator = str;
		return networkOperator;
	}

	public static String getNetworkOperatorName()
	{
		String str = "SIM_ERROR_UNKNOWN";
		if (networkOperatorName == null)
		{
			try
			{
				setDeviceInfo();
				str = getSimState();
				networkOperatorName = ValidateStringforURL(telephonyManager.getNetworkOperatorName());
			} catch (Exception localException)
			{
				networkOperatorName = null;
				str = "SIM_ERROR_UNKNOWN";
			}
		}
		if ((networkOperatorName == null) || (networkOperatorName.trim().length() == 0))
			networkOperatorName = str;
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

	public static String getSerial()
	{
		String str = "";
		if (Build.VERSION.SDK_INT >= 9)
			str = Build.SERIAL;
		if ((str == null) || (str.length() < 5) || (str.equals("unknown")))
			str = getSerialNo();
		return str;
	}

	public static String getSerialNo()
	{
		String str1 = "";
		try
		{
			Class localClass = Class.forName("android.os.SystemProperties");
			String str2 = (String) localClass.getMethod("get", new Class[]
			{ String.class }).invoke(localClass, new Object[]
			{ "ro.serialno" });
			str1 = str2;
			if ((str1 == null) || (str1.length() < 5) || (str1.equals("unknown")))
				str1 = "";
		} catch (Exception localException)
		{
			str1 = "";
		}
		return str1;
	}

	public static String getSimState()
	{
		String str = "SIM_ERROR_UNKNOWN";
		switch (telephonyManager.getSimState())
		{
		case 1:
			str = "SIM_ABSENT";
			break;
		case 2:
			str = "SIM_PIN_REQUIRED";
			break;
		case 3:
			str = "SIM_PUK_REQUIRED";
		}

		return str;
	}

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

	public static void initGoogleAdId()
	{
		if (googleAdIdStatus == -1)
		{
			googleAdIdStatus = 3;
			new AdIdFetcher().start();
		}
	}

	public static String retrieveCPUSerial()
	{
		String str = null;
		if (new File("/proc/cpuinfo").exists())
		{
			try
			{
				BufferedReader localBufferedReader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
				while (true)
				{
					String[] arrayOfString;
					String str2 = localBufferedReader.readLine();
					if (str2 == null)
						break;
					if (!str2.toLowerCase().contains("serial"))
						continue;
					arrayOfString = str2.split(":");
					if (arrayOfString.length != 2)
						continue;
					if (arrayOfString[1].replace("0", "").trim().equals(""))
						continue;
					str = arrayOfString[1];
				}
				if (localBufferedReader != null)
					localBufferedReader.close();
			} catch (Exception localException)
			{
				str = "";
			}
		}
		if (android.text.TextUtils.isEmpty(str))
			str = "";
		return str.trim();
	}

	public static String retrieveDeviceCarrier()
	{
		String str1 = "";
		try
		{
			if (SUtils.getContext() != null)
			{
				android.telephony.TelephonyManager localTelephonyManager = (android.telephony.TelephonyManager) SUtils.getContext().getSystemService("phone");
				str1 = localTelephonyManager.getSimOperator();
			}
		} catch (Exception localException)
		{
		}
		if (android.text.TextUtils.isEmpty(str1))
			str1 = "";
		return str1;
	}

	public static String retrieveDeviceCountry()
	{
		String str1 = "";
		if (SUtils.getContext() != null)
		{
			try
			{
				str1 = ((TelephonyManager) SUtils.getContext().getSystemService("phone")).getSimCountryIso();
			} catch (Exception localException1)
			{
			}
			if (TextUtils.isEmpty(str1))
			{
				str1 = "";
				try
				{
					str1 = SUtils.getContext().getResources().getConfiguration().locale.getCountry();
				} catch (Exception localException2)
				{
				}
			}
		}
		if (TextUtils.isEmpty(str1))
		{
			str1 = "";
			try
			{
				str1 = Locale.getDefault().getCountry();
			} catch (Exception localException3)
			{
			}
		}
		if (TextUtils.isEmpty(str1))
			str1 = "";
		return str1;
	}

	public static String retrieveDeviceLanguage()
	{
		String str = "";
		try
		{
			if (SUtils.getContext() != null)
				str = SUtils.getContext().getResources().getConfiguration().locale.getLanguage();
		} catch (Exception localException1)
		{
		}
		if (TextUtils.isEmpty(str))
		{
			str = "";
			try
			{
				str = Locale.getDefault().getLanguage();
			} catch (Exception localException2)
			{
			}
		}
		if (TextUtils.isEmpty(str))
			str = "";
		return str;
	}

	public static String retrieveDeviceRegion()
	{
		String str1 = "";
		try
		{
			if (SUtils.getContext() != null)
			{
				Locale localLocale = SUtils.getContext().getResources().getConfiguration().locale;
				str1 = localLocale.getLanguage() + "_" + localLocale.getCountry();
			}
		} catch (Exception localException1)
		{
		}
		if (TextUtils.isEmpty(str1))
		{
			str1 = "";
			try
			{
				Locale localLocale2 = Locale.getDefault();
				str1 = localLocale2.getLanguage() + "_" + localLocale2.getCountry();
			} catch (Exception localException2)
			{
			}
		}
		if (TextUtils.isEmpty(str1))
			str1 = "";
		return str1;
	}

	public static void setDeviceInfo()
	{
		if (telephonyManager == null)
		{
			try
			{
				telephonyManager = (android.telephony.TelephonyManager) SUtils.getContext().getSystemService("phone");
			} catch (Exception localException)
			{
				telephonyManager = null;
			}
		}
	}

	public void setCustomData(String paramString)
	{
		this.customData = paramString;
	}

	public String getSimOperator2()
	{
		return simOperator;
	}

	public String getSimOperatorName()
	{
		return simOperatorName;
	}

	public String getSimCountryIso2()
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
