package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;
import com.solsatra.android.ANMP.GloftGZHM.installer.IReferrerReceiver;
import com.solsatra.android.ANMP.GloftGZHM.utils.GoogleAnalyticsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest
{
    static final String TEMPLATE = Tracking.trackingUrlTemplate;

    @Before
    public void setUp() throws Exception
    {
        String base = Server.start();
        Tracking.trackingUrlTemplate = TEMPLATE.replace("https://tracking.example", base);
        GoogleAnalyticsTracker.collectUrl = base + "/collect";
        Server.clear();
        SUtils.setContext(RuntimeEnvironment.getApplication());
    }

    static List<String> waitForRequests(String path, int count) throws InterruptedException
    {
        List<String> found = null;
        for (int i = 0; i < 500 && (found == null || found.size() < count); i++)
        {
            if (found != null)
                Thread.sleep(20);
            found = Server.requests(path);
        }
        return found;
    }

    @Test
    public void launchSendsTheTrackingRequestAndAnalyticsReachTheServer() throws Exception
    {
        Robolectric.buildActivity(MainActivity.class).setup();
        String request = waitForRequests("/redir/hdloading.php", 1).get(0);
        assertTrue(request, request.startsWith("GET /redir/hdloading.php?game=GZHM&"));
        assertTrue(request, request.contains("&check=1") && request.endsWith("&enc=1"));
        assertTrue(request, request.contains("&udid=" + Encrypter.crypt(Device.getSerial()) + "&"));

        GoogleAnalyticsTracker.startTimingTracking("Installer", 1000L);
        GoogleAnalyticsTracker.stopTimingTracking("Installer", 4500L, "Total Download Time", "default");
        String hit = waitForRequests("/collect", 1).get(0);
        assertTrue(hit, hit.contains("t=timing&utc=Installer&utv=Total%20Download%20Time&utt=3500&utl=default"));
    }

    @Test
    public void deviceIdsAreSentOverHttps()
    {
        Tracking.init();
        assertTrue(Tracking.buildURL(TEMPLATE).startsWith("https://tracking.example/redir/hdloading.php?game=GZHM&"));
    }

    @Test
    public void launchIsSentOnceAndTheEngineLaunchNeedsBothFlags() throws Exception
    {
        Tracking.init();
        // requests of launches still in flight go first
        Tracking.flagLock.lock();
        Tracking.flagLock.unlock();
        Server.clear();
        new TrackingRequestRunnable("", 1).run();
        new TrackingRequestRunnable("", 1).run();
        assertEquals(1, Server.requests("/redir/hdloading.php").size());

        Tracking.clearFlags();
        Tracking.setFlag(TrackingPlugin.FLAG_STARTED);
        new TrackingRequestRunnable("", 2).run();
        assertEquals(1, Server.requests("/redir/hdloading.php").size());
        Tracking.setFlag(TrackingPlugin.FLAG_STARTED);
        Tracking.setFlag(TrackingPlugin.FLAG_RESUMED);
        new TrackingRequestRunnable("", 2).run();
        assertTrue(Server.requests("/redir/hdloading.php").get(1).contains("&check=2&enc=1"));
    }

    @Test
    public void installReferrerIsParsedAndSentOnce() throws Exception
    {
        Tracking.init();
        IReferrerReceiver receiver = new IReferrerReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("referrer", "promo code"));
        assertEquals("referrer=promo%20code", IReferrerReceiver.getReferrer(RuntimeEnvironment.getApplication()));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("referrer", "utm_source%3Dnews%26utm_medium%3Dmail"));
        assertEquals("utm_source=news&utm_medium=mail", IReferrerReceiver.getReferrer(RuntimeEnvironment.getApplication()));

        List<String> sent = waitForRequests("action=InstallReferrer", 1);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("&action=InstallReferrer&"));
        new TrackingRequestRunnable("", 3).run();
        assertEquals(1, waitForRequests("action=InstallReferrer", 1).size());
    }
}
