package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.solsatra.android.ANMP.GloftGZHM.DataSharing;
import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;

import engine.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
    @Before
    public void setUp() throws Exception
    {
        // a telephony manager kept from another test's application would not see this one's SIM
        Field telephony = Device.class.getDeclaredField("telephonyManager");
        telephony.setAccessible(true);
        telephony.set(null, null);
        SUtils.setContext(RuntimeEnvironment.getApplication());
        Engine.clear();
        ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        phone.setNetworkOperatorName("Carrier");
        phone.setSimOperator("20801");
        phone.setSimOperatorName("Carrier");
    }

    @Test
    public void hdidfvIsGeneratedOnceThenReadBackFromDataSharing() throws Exception
    {
        Field cached = Device.class.getDeclaredField("hdidfv");
        cached.setAccessible(true);
        cached.set(null, null);
        // the device id's folder, as MainActivity.onCreate sets it before the device is read
        SUtils.setPreference("SDFolder", RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath(), "MainActivityPrefs");
        Device.init();
        String hdidfv = Device.getHDIDFV();
        assertFalse(hdidfv.isEmpty());
        for (int i = 0; i < 500 && (DataSharing.getSharedValue("HDIDFV") == null || DataSharing.getSharedValue("HDIDFVVersion") == null); i++)
            Thread.sleep(20);
        assertEquals(hdidfv, Encrypter.decrypt(DataSharing.getSharedValue("HDIDFV")));

        cached.set(null, null);
        assertEquals(hdidfv, Device.getHDIDFV());
        assertEquals("1", Device.getHDIDFVVersion());
        assertEquals(1, Engine.calls().stream().filter(c -> c.equals("HDIDFV.getHDIDFV()")).count());
        assertEquals("hdidfv=" + hdidfv + " ", Device.getGLDID());
    }

    @Test
    public void deviceIdWithoutAndroidIdIsKeptInTheGameExternalFilesFolder()
    {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).create().get();
        String id = Device.getDeviceSerial();
        assertEquals(id, Device.getDeviceSerial());
        assertEquals(id, SUtils.ReadFile(new File(game.getExternalFilesDir(null), ".nomedia").getPath()));
    }

    @Test
    public void userAgentBytesAreEmptyUntilTheUserAgentIsRead()
    {
        Device.userAgent = null;
        // with the application's context there is no activity to read the user agent on
        Device.init();
        assertArrayEquals(new byte[1], Device.getUserAgentBytes());
    }

    @Test
    public void advertisingIdIsReadFromTheServiceOrMarkedUnavailable() throws Exception
    {
        Device.googleAdIdStatus = -1;
        Device.initGoogleAdId();
        for (int i = 0; i < 500 && Device.getGoogleAdIdStatus() == 3; i++)
            Thread.sleep(20);
        assertEquals(2, Device.getGoogleAdIdStatus());
        assertEquals("", Device.getGoogleAdId());

        AdvertisingIdClient.deviceInfo = new AdvertisingIdClient.Info("ad-id-1", false);
        Device.googleAdIdStatus = -1;
        Device.initGoogleAdId();
        for (int i = 0; i < 500 && Device.getGoogleAdIdStatus() == 3; i++)
            Thread.sleep(20);
        AdvertisingIdClient.deviceInfo = null;
        assertEquals(0, Device.getGoogleAdIdStatus());
        assertEquals("ad-id-1", Device.getGoogleAdId());
    }
}
