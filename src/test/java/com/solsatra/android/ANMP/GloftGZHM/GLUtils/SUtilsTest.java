package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftGZHM.R;
import com.solsatra.android.ANMP.GloftGZHM.iab.utils.Encrypter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SUtilsTest
{
    @Before
    public void setUp()
    {
        SUtils.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void preferencesKeepEachTypeUntilRemoved()
    {
        SUtils.setPreference("name", "player", "GZHM");
        SUtils.setPreference("sent", true, "GZHM");
        SUtils.setPreference("stage", 3, "GZHM");
        SUtils.setPreference("time", 42L, "GZHM");
        assertEquals("player", SUtils.getPreferenceString("name", "none", "GZHM"));
        assertTrue(SUtils.getPreferenceBoolean("sent", false, "GZHM"));
        assertEquals("3", SUtils.getPreferenceString("stage", "GZHM"));
        assertEquals("42", SUtils.getPreferenceString("time", "GZHM"));

        SUtils.removePreference("name", "GZHM");
        assertEquals("none", SUtils.getPreferenceString("name", "none", "GZHM"));
        assertEquals("", SUtils.getPreferenceString("name", "GZHM"));
        assertFalse(SUtils.getPreferenceBoolean("missing", false, "GZHM"));
    }

    @Test
    public void filesAreWrittenAndReadBack()
    {
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/data/.nomedia";
        assertTrue(SUtils.WriteFile(path, "id=42"));
        assertEquals("id=42", SUtils.ReadFile(path));
        assertNull(SUtils.ReadFile(path + ".missing"));
        assertFalse(SUtils.WriteFile(new File(path).getParent(), "a folder"));
    }

    @Test
    public void zipIsExtractedWithItsFolders() throws Exception
    {
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir + "/data.zip"));
        zip.putNextEntry(new ZipEntry("levels/"));
        zip.putNextEntry(new ZipEntry("levels/1.txt"));
        zip.write("level one".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("maps/2.txt"));
        zip.write("map two".getBytes("UTF-8"));
        zip.close();
        ZipFile.extract(dir + "/data.zip", dir + "/out");
        assertEquals("level one", SUtils.ReadFile(dir + "/out/levels/1.txt"));
        assertEquals("map two", SUtils.ReadFile(dir + "/out/maps/2.txt"));
    }

    @Test
    public void encryptedTextIsFormSafeAndComesBack()
    {
        String text = "serial=AB12&line=00 é";
        String crypted = Encrypter.crypt(text);
        assertFalse(crypted.contains("="));
        assertFalse(crypted.contains("&"));
        assertFalse(crypted.contains("AB12"));
        assertEquals(text, Encrypter.decrypt(crypted));
    }

    @Test
    public void connectionToastShowsCheckConnection()
    {
        SUtils.ShowCheckConnectionToast(Toast.LENGTH_LONG);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
