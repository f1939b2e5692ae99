/*
 * Reads raw resources or assets from the SUtils context into byte arrays sized by available();
 * failures give null, or 0 from getLength.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import java.io.InputStream;

class ResLoader {

public static byte[] getBytes(int resource) {
byte[] ret = null;

try {
InputStream inputStream = SUtils.getContext().getResources().openRawResource(resource);
int size = inputStream.available();

ret = new byte[size];
// Reads until the buffer is full or read returns 0 or -1; stopping early leaves the rest of the
// buffer zeroed.
for (int off = 0, n; off < size && (n = inputStream.read(ret, off, size - off)) > 0; off += n);
inputStream.close();
} catch (Exception e) {
ret = null;
}

return ret;
}

public static byte[] getBytes(String filename) {
InputStream inputStream = getInputStream(filename);
byte[] ret = null;

// Unlike the resource overload, an exception after allocation still returns the partly filled
// array.
if (inputStream != null) try {
final int size = inputStream.available();

ret = new byte[size];
for (int off = 0, n; off < size && (n = inputStream.read(ret, off, size - off)) > 0; off += n);
inputStream.close();
} catch (Exception e) {
}

return ret;
}

private static InputStream getInputStream(String fileName) {
fileName = trimName(fileName);
InputStream inputStream = null;

try {
inputStream = SUtils.getContext().getAssets().open(fileName);
} catch (Exception e) {
inputStream = null;
}

return inputStream;
}

public static int getLength(String filename) {
InputStream inputStream = getInputStream(filename);
int size = 0;

if (inputStream != null) try {
size = inputStream.available();
inputStream.close();
} catch (Exception e) {
size = 0;
}

return size;
}

private static String trimName(String name) {
// ".//" is tested first so that ".//a/b.bin" becomes "a/b.bin" rather than "/a/b.bin"; "./x "
// becomes "x" after the trim.
if (name.startsWith(".//")) name = name.substring(3);
else if (name.startsWith("./")) name = name.substring(2);

return name.trim();
}
}
