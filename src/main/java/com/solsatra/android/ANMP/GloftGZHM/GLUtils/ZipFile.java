/*
 * Provides two extraction routines over java.util.zip. extract streams every entry of a zip into
 * an output folder. unZip extracts an installer archive described by an ArchiveDescriptor: it
 * routes .so entries to GameInstaller.LIBS_PATH, registers them and makes them executable, then
 * deletes the archive. Both routines use isInside to skip entries whose canonical path would land
 * outside their target directory. extract swallows all errors, while unZip reports failure by
 * returning false.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import com.solsatra.android.ANMP.GloftGZHM.installer.GameInstaller;
import com.solsatra.android.ANMP.GloftGZHM.installer.utils.ArchiveDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

public class ZipFile {
    /**
     * Reads each entry through a ZipInputStream in 1 KB chunks, creating directory entries and
     * overwriting existing files. Any exception stops extraction silently, and files already
     * written stay on disk.
     */
    public static void extract(String pathIn, String pathOut) {
        byte[] buffer = new byte[1024];
        try (java.util.zip.ZipInputStream zis = new java.util.zip.ZipInputStream(new java.io.FileInputStream(pathIn))) {
            java.util.zip.ZipEntry ze = zis.getNextEntry();
            while (ze != null) {
                String fileName = ze.getName();
                // Entry names containing ../ can resolve outside pathOut; isInside compares
                // canonical paths to catch them.
                File f = new java.io.File(pathOut + "/" + fileName);
                if (!isInside(new File(pathOut + "/"), f)) {
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                    continue;
                }
                if (ze.isDirectory()) {
                    f.mkdirs();
                    zis.closeEntry();
                    ze = zis.getNextEntry();
                    continue;
                }
                // Creates parent directories because an archive may list a file before, or
                // without, its directory entry.
                f.getParentFile().mkdirs();
                try (java.io.FileOutputStream fos = new java.io.FileOutputStream(f)) {
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive.
                    while ((len = zis.read(buffer, 0, buffer.length)) > -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                zis.closeEntry();
                ze = zis.getNextEntry();
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean unZip(ArchiveDescriptor aArchiveDescriptor, String aBasePath) {
        final String fileName = aArchiveDescriptor.getFileName();
        // Turns Windows-style folder paths into forward-slash paths; for example, base /data with
        // folder .\assets\x gives /data/assets/x/, which ends with a slash so entry names can be
        // appended directly.
        final String _path = aBasePath + "/" + aArchiveDescriptor.getFolder().replace(".\\\\", "").replace(".\\", "").replace("\\", "/") + "/";
        try (java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(_path + fileName)) {
            for (Enumeration<? extends java.util.zip.ZipEntry> _entries = zipFile.entries(); _entries.hasMoreElements(); ) {
                ZipEntry entry = _entries.nextElement();
                String entryName;
                String entryBase;
                // .so entries go under GameInstaller.LIBS_PATH; everything else goes under the
                // archive's own folder.
                if (entry.getName().endsWith(".so")) {
                    entryBase = GameInstaller.LIBS_PATH;
                } else {
                    entryBase = _path;
                }
                entryName = entryBase + entry.getName();
                if (!isInside(new File(entryBase), new File(entryName))) {
                    continue;
                }
                if (entry.isDirectory()) {
                    new File(entryName).mkdirs();
                    continue;
                }
                if (entry.getName().endsWith(".so")) {
                    // Native libraries are registered by their entry name, before their bytes are
                    // written.
                    GameInstaller.addNativeLib(entry.getName());
                }
                File destinationFile = new File(entryName);
                new File(destinationFile.getParent()).mkdirs();
                // Any existing file is deleted and recreated empty before writing.
                if (destinationFile.exists()) {
                    destinationFile.delete();
                }
                destinationFile.createNewFile();
                // Makes the file executable while it is still empty, before its bytes are copied
                // in.
                if (entryName.endsWith(".so")) {
                    GameInstaller.makeLibExecutable(entryName);
                }
                BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                int currentByte;
                // Copies data in 16 KB chunks through an output buffer of the same size.
                byte[] b = new byte[16384];
                FileOutputStream fos = new FileOutputStream(entryName);
                BufferedOutputStream dest = new BufferedOutputStream(fos, b.length);

                while ((currentByte = is.read(b, 0, b.length)) != -1) {
                    dest.write(b, 0, currentByte);
                }
                // Flushing and closing push the buffered bytes to disk before the next entry
                // starts.
                dest.flush();
                dest.close();
                fos.close();
                is.close();
            }
            // Deletes the archive only after every entry has been processed; the result of the
            // delete is ignored.
            new File(_path + fileName).delete();
        } catch (IOException e) {
            // On any failure the method returns false and the archive stays on disk.
            return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Canonical paths resolve .. segments and symlinks. Appending a separator to the base means
     * /data/app rejects /data/app2/x; a target equal to the base itself is also rejected.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }
}
