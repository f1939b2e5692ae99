package com.solsatra.android.ANMP.GloftGZHM.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.R;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.installer.utils.DownloadComponent;
import com.solsatra.android.ANMP.GloftGZHM.installer.utils.Tracker;
import com.solsatra.android.ANMP.GloftGZHM.utils.GoogleAnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.InstallerService;
import server.Server;

@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest
{
    String base;

    @Before
    public void setUp() throws Exception
    {
        SUtils.setContext(RuntimeEnvironment.getApplication());
        base = Server.start();
        Server.clear();
        GameInstaller.connectivityCheckUrl = base;
        Tracker.unsupportedDeviceUrl = base + "/unsupported?game=GZHM";
        GoogleAnalyticsTracker.collectUrl = base + "/collect";
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(GameInstaller installer)
    {
        return ((TextView) installer.findViewById(R.id.installer_text)).getText().toString();
    }

    static void click(GameInstaller installer, int buttonId)
    {
        installer.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // behind the licence check: the components set as LicenseCheckCallback.allow sets them
    static GameInstaller confirmDownload(DownloadComponent component)
    {
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        installer.downloadComponents.add(component);
        GameInstaller.access$100(installer, GameInstaller.DOWNLOAD_CONFIRM);
        click(installer, R.id.installer_button1);
        return installer;
    }

    static byte[] zip() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("levels/"));
        zip.putNextEntry(new ZipEntry("levels/1.txt"));
        zip.write("level one".getBytes("UTF-8"));
        zip.close();
        return bytes.toByteArray();
    }

    @Test
    public void startAsksTheLicensingServiceAndEndsOnTheNotLicensedDialog() throws Exception
    {
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(installer.getString(R.string.license_not_licensed), shadowOf(dialog).getMessage().toString());
        assertEquals("com.android.vending.licensing.ILicensingService", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(installer).getNextStartedActivity();
        assertEquals("http://market.android.com/details?id=" + installer.getPackageName(), market.getDataString());
        assertTrue(installer.isFinishing());
    }

    @Test
    public void dataInPlaceStartsTheGame()
    {
        SUtils.setPreference("mainFileName", "main.1111.com.solsatra.android.ANMP.GloftGZHM.obb", "ExpansionPrefs");
        SUtils.setPreference("main.1111.com.solsatra.android.ANMP.GloftGZHM.obb", true, "ExpansionPrefs");
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(installer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(installer.isFinishing());
    }

    @Test
    public void downloadOverTheMobileNetworkUnzipsTheDataAndStartsTheGame() throws Exception
    {
        byte[] data = zip();
        String url = InstallerService.put("main.obb", data);
        GameInstaller installer = confirmDownload(new DownloadComponent(url, "main.obb", "1", "main.obb", data.length, true));
        assertEquals(GameInstaller.MOBILE_NETWORK_CONFIRM, installer.currentState);
        click(installer, R.id.installer_button1);
        waitFor(() -> shadowOf(installer).peekNextStartedActivity() != null);

        assertEquals(GameInstaller.SUCCESS_DOWNLOADED, installer.currentState);
        assertEquals("level one", new String(Files.readAllBytes(new File(GameInstaller.DATA_PATH, "levels/1.txt").toPath()), "UTF-8"));
        assertFalse(new File(GameInstaller.DATA_PATH, "main.obb").exists());
        assertTrue(SUtils.getPreferenceBoolean("main.obb", false, "ExpansionPrefs"));
        waitFor(() -> Server.requests().stream().anyMatch(request -> request.startsWith("POST /collect") && request.contains("utv=Total%20Download%20Time")));
    }

    @Test
    public void truncatedDownloadEndsInErrorAndIsOfferedForResuming() throws Exception
    {
        byte[] data = zip();
        String url = InstallerService.put("short.obb", Arrays.copyOf(data, 10));
        GameInstaller installer = confirmDownload(new DownloadComponent(url, "short.obb", "1", "short.obb", data.length, true));
        click(installer, R.id.installer_button1);
        waitFor(() -> installer.currentState == GameInstaller.DOWNLOAD_FILES_ERROR);
        assertEquals(installer.getString(R.string.installer_download_error), text(installer));

        click(installer, R.id.installer_button1);
        assertEquals(installer.getString(R.string.installer_resume_confirm), text(installer));
        assertEquals(10, new File(GameInstaller.DATA_PATH, "short.obb").length());
    }

    @Test
    public void downloadLargerThanTheFreeSpaceIsRefused() throws Exception
    {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        GameInstaller installer = confirmDownload(new DownloadComponent(base + "/data/huge.obb", "huge.obb", "1", "huge.obb", 1L << 50, true));
        assertEquals(GameInstaller.NOT_ENOUGH_SPACE, installer.currentState);
        assertEquals(installer.formatString(R.string.installer_not_enough_space, null, "" + (installer.totalSize - installer.processedSize)), text(installer));
        assertTrue(installer.downloadTask == null);
    }

    @Test
    public void noConnectionIsShownAndRetried() throws Exception
    {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        GameInstaller.connectivityCheckUrl = "http://127.0.0.1:" + closed.getLocalPort();
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        waitFor(() -> installer.currentState == GameInstaller.NO_CONNECTION);
        assertEquals(installer.getString(R.string.installer_no_connection) + "\n" + installer.getString(R.string.installer_no_connection_retry), text(installer));

        installer.findViewById(R.id.installer_button1).performClick();
        assertEquals(GameInstaller.CHECKING_FILES, installer.currentState);
    }

    @Test
    public void cancelAsksBeforeStoppingTheDownload()
    {
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        GameInstaller.access$100(installer, GameInstaller.DOWNLOADING);
        click(installer, R.id.installer_button3);
        assertEquals(installer.getString(R.string.installer_cancel_confirm), text(installer));
        click(installer, R.id.installer_button2);
        assertTrue(installer.isFinishing());
    }

    @Test
    public void unsupportedDeviceIsShownAndReported() throws Exception
    {
        ShadowBuild.setSupportedAbis(new String[] { "mips" });
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class).setup().get();
        assertEquals(installer.getString(R.string.installer_unsupported_device), text(installer));
        waitFor(() -> Server.requests().stream().anyMatch(request -> request.startsWith("GET /unsupported?game=GZHM&device=") && request.contains("&abi=mips")));
    }
}
