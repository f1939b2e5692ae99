/*
 * Collects device, line-number and locale identifiers into static fields and substitutes them into
 * URL templates such as trackingUrlTemplate. init must run before buildURL. buildURL hands
 * deviceSerial and lineNumber to Encrypter.crypt and passes the fields to String.replace, which
 * throws on a null replacement. Each onLaunchGame call starts a new TrackingRequestRunnable
 * thread. The shared bitmask is read and changed only through synchronized methods.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import android.os.Build;
import android.provider.Settings;

import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class Tracking
{
  static String trackingUrlTemplate = "https://tracking.example/redir/hdloading.php?game=#GAME#&country=#COUNTRY#&lg=#LANG#&ver=#IGP_VERSION#&device=#DEVICE#&f=#FIRMWARE#&udid=#ID#&hdidfv=#HDIDFV#&androidid=#ANDROID_ID#&g_ver=#VERSION#&line_number=#LINE_NUMBER#&google_adid=#GOOGLE_ADID#&google_optout=#GOOGLE_OPTOUT#";
  static int delayMillis = 1500;

  private static int flags = 0;
  static String gameId = "GZHM";
  static String gameVersion = "1.1.1a";
  static String firmwareVersion;
  static String hdidfv;
  static String androidId;
  static String deviceSerial;
  static String deviceModel;
  static String lineNumber;
  static String language;
  static String country;
  private static String igpVersion = "2.1";
  static final ReentrantLock flagLock = new ReentrantLock();

  public static void onLaunchGame()
  {
    // Defaults to mask 2 and no file name.
    onLaunchGame(2, "");
  }

  public static void onLaunchGame(int mask) {
    onLaunchGame(mask, "");
  }

  public static void onLaunchGame(int mask, String filetoGet) {
    new Thread(new TrackingRequestRunnable(filetoGet, mask)).start();
  }

  public static synchronized void setFlag(int mask) {
    // Bits are only ever added here; clearFlags is the only way to reset them.
    flags |= mask;
  }

  public static synchronized boolean testFlags(int mask) {
    // Returns true only when every bit of mask is set: with flags 3, mask 2 gives true and mask 6
    // gives false; mask 0 is always true.
    return (flags & mask) == mask;
  }

  static synchronized void clearFlags() {
    flags = 0;
  }

  public static void init()
  {
    deviceSerial = Device.getSerial();
    hdidfv = Device.getHDIDFV();

    androidId = Settings.Secure.getString(SUtils.getContext().getContentResolver(), "android_id");
    // Settings.Secure can return null; storing the literal "null" keeps buildURL's replace from
    // throwing.
    if (androidId == null)
      androidId = "null";
    deviceModel = Build.MANUFACTURER + "_" + Build.MODEL;
    firmwareVersion = Build.VERSION.RELEASE;
    lineNumber = Device.getLineNumber();
    Device.initGoogleAdId();
  }

  public static void SendInstallReferrer() {
    new Thread(new InstallReferrerTask()).start();
  }

  static String buildURL(String baseUrlWithParams)
  {
    String EncryptedID = Encrypter.crypt(deviceSerial);
    String EncryptedLineNumber = Encrypter.crypt(lineNumber);
    Locale locale = Locale.getDefault();
    // The locale is read on every build, so a language change made after init is reflected, and
    // the static language and country fields are overwritten.
    language = locale.getLanguage();
    country = locale.getCountry();

    int google_opt_out_status_value = Device.getGoogleAdIdStatus();
    // Any nonzero status collapses to "1": 0 gives "0", while 2 or -1 give "1".
    String google_opt_out_status_str = Integer.toString((google_opt_out_status_value == 0) ? google_opt_out_status_value : 1);
    String google_adid = Device.getGoogleAdId();

        String ret = baseUrlWithParams;
        ret = ret.replace("#GAME#", gameId);
        ret = ret.replace("#COUNTRY#", country);
        ret = ret.replace("#LANG#", language);
        ret = ret.replace("#VERSION#", gameVersion);
        ret = ret.replace("#DEVICE#", deviceModel);
        ret = ret.replace("#FIRMWARE#", firmwareVersion);
        ret = ret.replace("#ID#", EncryptedID);
        ret = ret.replace("#HDIDFV#", hdidfv);
        ret = ret.replace("#ANDROID_ID#", androidId);

        ret = ret.replace("#IGP_VERSION#", igpVersion);
        ret = ret.replace("#LINE_NUMBER#", EncryptedLineNumber);

        ret = ret.replace("#GOOGLE_ADID#", google_adid);
        ret = ret.replace("#GOOGLE_OPTOUT#", google_opt_out_status_str);
        // Strips every space left after substitution, so a model "Maker_Model A" is sent as
        // "Maker_ModelA".
        ret = ret.replace(" ", "");

    return ret;
  }
}
