package com.solsatra.android.ANMP.GloftGZHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void valueOfAnotherPublisherAppIsFoundAndKept() throws Exception
    {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.solsatra.other.KeyProvider";
        provider.name = DataSharing.class.getName();
        provider.packageName = "com.solsatra.other";
        PackageInfo other = new PackageInfo();
        other.packageName = "com.solsatra.other";
        other.providers = new ProviderInfo[] { provider };
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        Robolectric.setupContentProvider(DataSharing.class, provider.authority);
        ContentValues values = new ContentValues();
        values.put("key", "HDIDFV");
        values.put("value", "shared-id");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.solsatra.other.KeyProvider/key/"), values);

        assertEquals("shared-id", DataSharing.getSharedValue("HDIDFV"));
        for (int i = 0; i < 500 && DataSharing.queryValue("com.solsatra.android.ANMP.GloftGZHM.KeyProvider", "HDIDFV") == null; i++)
            Thread.sleep(20);
        assertEquals("shared-id", DataSharing.queryValue("com.solsatra.android.ANMP.GloftGZHM.KeyProvider", "HDIDFV"));
    }
}
