package com.solsatra.android.ANMP.GloftGZHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class DataSharingTest
{
    @Before
    public void setUp()
    {
        SUtils.setContext(RuntimeEnvironment.getApplication());
        DataSharing.providerAuthorities.clear();
    }

    static String waitForValue(String key) throws InterruptedException
    {
        for (int i = 0; i < 500 && DataSharing.getSharedValue(key) == null; i++)
            Thread.sleep(20);
        return DataSharing.getSharedValue(key);
    }

    @Test
    public void valueSetIsReadBackThroughTheProvider() throws Exception
    {
        assertNull(DataSharing.getSharedValue("HDIDFV"));
        DataSharing.setSharedValue("HDIDFV", "it's=1&2");
        assertEquals("it's=1&2", waitForValue("HDIDFV"));
        DataSharing.setSharedValue("HDIDFV", "3");
        for (int i = 0; i < 500 && !"3".equals(DataSharing.getSharedValue("HDIDFV")); i++)
            Thread.sleep(20);
        assertEquals("3", DataSharing.getSharedValue("HDIDFV"));

        DataSharing.deleteSharedValue("HDIDFV");
        for (int i = 0; i < 500 && DataSharing.getSharedValue("HDIDFV") != null; i++)
            Thread.sleep(20);
        assertNull(DataSharing.getSharedValue("HDIDFV"));
    }

    // this app, signed with the publisher's key, and another app, signed with the given key, whose own store has HDIDFV
    static void installOtherApp(String key) throws Exception
    {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo own = manager.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        own.signatures = new Signature[] { new Signature("0a0b") };
        shadowOf(manager).installPackage(own);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.solsatra.other.KeyProvider";
        provider.name = DataSharing.class.getName();
        provider.packageName = "com.solsatra.other";
        PackageInfo other = new PackageInfo();
        other.packageName = "com.solsatra.other";
        other.providers = new ProviderInfo[] { provider };
        other.signatures = new Signature[] { new Signature(key) };
        shadowOf(manager).installPackage(other);
        DataSharing store = new DataSharing();
        store.database = SQLiteDatabase.create(null);
        store.database.execSQL("CREATE TABLE keys (key TEXT PRIMARY KEY, value TEXT)");
        store.database.execSQL("INSERT INTO keys VALUES ('HDIDFV', 'shared-id')");
        ShadowContentResolver.registerProviderInternal(provider.authority, store);
    }

    @Test
    public void valueOfAnotherPublisherAppIsFoundAndKept() throws Exception
    {
        installOtherApp("0a0b");
        assertEquals("shared-id", DataSharing.getSharedValue("HDIDFV"));
        for (int i = 0; i < 500 && DataSharing.queryValue("com.solsatra.android.ANMP.GloftGZHM.KeyProvider", "HDIDFV") == null; i++)
            Thread.sleep(20);
        assertEquals("shared-id", DataSharing.queryValue("com.solsatra.android.ANMP.GloftGZHM.KeyProvider", "HDIDFV"));
    }

    @Test
    public void valueOfAnAppSignedWithAnotherKeyIsIgnored() throws Exception
    {
        installOtherApp("0c0d");
        assertNull(DataSharing.getSharedValue("HDIDFV"));
        DataSharing.setSharedValue("HDIDFV", "own-id");
        assertEquals("own-id", waitForValue("HDIDFV"));
        assertEquals("shared-id", DataSharing.queryValue("com.solsatra.other.KeyProvider", "HDIDFV"));
    }
}
