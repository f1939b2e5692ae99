package com.solsatra.android.ANMP.GloftGZHM.installer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.R;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.installer.utils.DownloadComponent;
import com.solsatra.android.ANMP.GloftGZHM.utils.GoogleAnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

// The launcher: checks the game's data; when it is missing, asks the licensing service for the
// download URLs, downloads and unzips the files, then starts the game (MainActivity)
public class GameInstaller extends Activity
{
  // the states of InstallerStateRunnable this installer goes through
  static final int CHECKING_FILES = 0;
  static final int NO_CONNECTION = 1;
  static final int DOWNLOAD_CONFIRM = 2;
  static final int SUCCESS_DOWNLOADED = 4;
  static final int DOWNLOADING = 5;
  static final int CANCEL_CONFIRM = 9;
  static final int MOBILE_NETWORK_CONFIRM = 10;
  static final int UNSUPPORTED_DEVICE = 15;
  static final int NOT_ENOUGH_SPACE = 18;
  static final int DOWNLOAD_FILES_ERROR = 21;
  static final int INSTALLING_FILES = 22;

  // the native code the game ships
  static final String[] SUPPORTED_ABIS = { "armeabi-v7a", "arm64-v8a", "x86", "x86_64" };
  static final String BASE64_PUBLIC_KEY = "YOUR_LICENSE_PUBLIC_KEY";
  static final byte[] SALT = { 12, -7, 33, 91, -104, 57, 0, -45, 77, 2, -11, 64, -93, 18, 5, -60, 120, -1, 43, 88 };

  // where the connectivity check connects to
  public static String connectivityCheckUrl = "http://www.google.com";
  public static String DATA_PATH;
  public static String LIBS_PATH;
  public static final ArrayList<String> nativeLibs = new ArrayList<String>();
  static long m_iRealRequiredSize = 0L;
  static Boolean isReached = null;

  final ArrayList<DownloadComponent> downloadComponents = new ArrayList<DownloadComponent>();
  final ArrayList<Button> activeButtons = new ArrayList<Button>();
  final View.OnClickListener buttonClickListener = this::onButtonClick;
  ProgressDialog progressDialog;
  APKExpansionPolicy policy;
  LicenseChecker licenseChecker;
  DownloadTask downloadTask;
  int currentLayoutId;
  int currentState;
  int previousState;
  int installMode;
  int spaceWarningMode;
  int messageResId;
  int currentStep;
  int progressOffset;
  int installFlags;
  long totalDownloadSize;
  long downloadedBytes;
  long totalSize;
  long processedSize;
  long stepTotal;

  // set the state (LicenseCheckCallback calls it by this name), a button's container visibility, a progress bar's visibility
  static void access$100(GameInstaller installer, int state)
  {
    installer.setState(state);
  }

  static void setButtonVisibility(GameInstaller installer, int buttonId, boolean visible)
  {
    installer.runOnUiThread(new SetButtonContainerVisibilityRunnable(installer, buttonId, visible));
  }

  static void setProgressBarVisibility(GameInstaller installer, int progressBarId, boolean visible)
  {
    installer.runOnUiThread(new SetProgressBarVisibilityRunnable(installer, progressBarId, visible));
  }

  // ZipFile: the native libraries found in the game's data
  public static void addNativeLib(String name)
  {
    nativeLibs.add(name);
  }

  public static void makeLibExecutable(String path)
  {
    new File(path).setExecutable(true, false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    SUtils.setContext(this);
    DATA_PATH = getFilesDir().getPath() + "/data";
    LIBS_PATH = getFilesDir().getPath() + "/lib/";
    if (isDataInPlace())
    {
      startGame();
    }
    else if (!Arrays.asList(SUPPORTED_ABIS).contains(Build.SUPPORTED_ABIS[0]))
    {
      setState(UNSUPPORTED_DEVICE);
    }
    else
    {
      startConnectivityCheck();
    }
  }

  // the expansion files the licence named are all unzipped
  boolean isDataInPlace()
  {
    String mainFile = SUtils.getPreferenceString("mainFileName", "ExpansionPrefs");
    String patchFile = SUtils.getPreferenceString("patchFileName", "ExpansionPrefs");
    return mainFile.length() > 0 && SUtils.getPreferenceBoolean(mainFile, false, "ExpansionPrefs")
      && (patchFile.length() == 0 || SUtils.getPreferenceBoolean(patchFile, false, "ExpansionPrefs"));
  }

  void startConnectivityCheck()
  {
    setState(CHECKING_FILES);
    isReached = null;
    new ConnectivityCheckThread(this, connectivityCheckUrl).start();
    new Thread(this::waitForConnectivity).start();
  }

  // the licence check needs the network: waits up to 10 s for the connectivity check
  void waitForConnectivity()
  {
    try
    {
      for (int i = 0; i < 100 && isReached == null; i++)
        Thread.sleep(100);
    }
    catch (InterruptedException e) {}
    if (Boolean.TRUE.equals(isReached))
      runOnUiThread(this::checkLicense);
    else
      setState(NO_CONNECTION);
  }

  void checkLicense()
  {
    String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    policy = new APKExpansionPolicy(this, new AESObfuscator(SALT, getPackageName(), deviceId));
    licenseChecker = new LicenseChecker(this, policy, BASE64_PUBLIC_KEY);
    retryLicenseCheck();
  }

  void retryLicenseCheck()
  {
    progressDialog = ProgressDialog.show(this, null, getString(R.string.license_checking), true);
    licenseChecker.checkAccess(new LicenseCheckCallback(this, policy));
  }

  void setState(int state)
  {
    int layoutId = (state == DOWNLOADING || state == CANCEL_CONFIRM || state == DOWNLOAD_FILES_ERROR || state == INSTALLING_FILES) ? R.layout.installer_download : R.layout.installer;
    runOnUiThread(new DismissProgressDialogRunnable(this));
    runOnUiThread(activeButtons::clear);
    runOnUiThread(new InstallerStateRunnable(this, layoutId, state, this));
  }

  ArrayList<Button> getActiveButtons()
  {
    return activeButtons;
  }

  void refreshLayout()
  {
    if (!activeButtons.isEmpty())
      runOnUiThread(new FocusButtonRunnable(this, activeButtons.get(0)));
  }

  // the string with its placeholder ("{SIZE}" when none is named) replaced by the value
  String formatString(int resId, String placeholder, String value)
  {
    return getString(resId).replace(placeholder == null ? "{SIZE}" : placeholder, value);
  }

  boolean isInstallFlagSet(int flag)
  {
    return (installFlags & (1 << flag)) != 0;
  }

  void onButtonClick(View button)
  {
    boolean first = button.getId() == R.id.installer_button1;
    switch (currentState)
    {
    case NO_CONNECTION:
      if (first)
        startConnectivityCheck();
      else
        exitInstaller();
      break;
    case DOWNLOAD_CONFIRM:
      if (first)
        checkNetwork();
      else
        exitInstaller();
      break;
    case MOBILE_NETWORK_CONFIRM:
      if (first)
        checkSpace();
      else
        exitInstaller();
      break;
    case DOWNLOADING:
      setState(CANCEL_CONFIRM);
      break;
    case CANCEL_CONFIRM:
      if (first)
        setState(DOWNLOADING);
      else
        exitInstaller();
      break;
    case SUCCESS_DOWNLOADED:
      startGame();
      break;
    case NOT_ENOUGH_SPACE:
    case DOWNLOAD_FILES_ERROR:
      setState(DOWNLOAD_CONFIRM);
      break;
    default:
      exitInstaller();
    }
  }

  // asks before a download over the mobile network
  void checkNetwork()
  {
    m_iRealRequiredSize = 0L;
    for (DownloadComponent component : downloadComponents)
      if (!component.isInstalled())
        m_iRealRequiredSize += component.getSize();
    int type = SUtils.CheckConnectionType();
    if (type == -1)
      setState(NO_CONNECTION);
    else if (type != 1)
      setState(MOBILE_NETWORK_CONFIRM);
    else
      checkSpace();
  }

  void checkSpace()
  {
    File dataFolder = new File(DATA_PATH);
    dataFolder.mkdirs();
    long freeSpace = dataFolder.getUsableSpace();
    if (freeSpace < m_iRealRequiredSize)
    {
      totalSize = (m_iRealRequiredSize >> 20) + 1L;
      processedSize = freeSpace >> 20;
      setState(NOT_ENOUGH_SPACE);
      return;
    }
    totalDownloadSize = m_iRealRequiredSize;
    downloadedBytes = 0L;
    GoogleAnalyticsTracker.startTracking(this);
    GoogleAnalyticsTracker.startTimingTracking("Installer", System.currentTimeMillis());
    setState(DOWNLOADING);
    downloadTask = new DownloadTask(this);
    downloadTask.start();
  }

  // entering SUCCESS_DOWNLOADED
  void onInstallComplete()
  {
    runOnUiThread(new ShowToastRunnable(this, getString(R.string.installer_success), getString(R.string.game_name)));
    startGame();
  }

  void startGame()
  {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  // the player leaves for the store's page: nothing to keep
  void onOpenMarket()
  {
  }

  void exitInstaller()
  {
    if (downloadTask != null)
      downloadTask.cancelled = true;
    finish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode != KeyEvent.KEYCODE_BACK)
      return super.onKeyDown(keyCode, event);
    // back chooses the last button shown: no, cancel or ok
    if (!activeButtons.isEmpty())
      runOnUiThread(new ClickButtonRunnable(this, activeButtons.get(activeButtons.size() - 1)));
    return true;
  }

  // 3: not licensed, 4: the licence check failed, 5: the licensing server could not be reached
  @Override
  protected Dialog onCreateDialog(int id)
  {
    new DismissProgressDialogRunnable(this).run();
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setOnKeyListener(new BlockKeyListener(this));
    switch (id)
    {
    case 3:
      builder.setMessage(R.string.license_not_licensed).setPositiveButton(R.string.license_buy, new MarketLinkDialogListener(this, id));
      break;
    case 4:
      builder.setMessage(R.string.license_error);
      break;
    case 5:
      builder.setMessage(R.string.license_retry).setPositiveButton(R.string.license_retry_button, new RemoveDialogListener(this, id));
      break;
    default:
      return null;
    }
    return builder.setNegativeButton(R.string.installer_exit, new DismissDialogListener(this, id)).create();
  }
}
