/*
 * Byte and stream helpers plus zip extraction into a folder on disk. The three unzip methods share
 * one flow: checkEntryInFolder checks each entry name, directory entries go through createDirs,
 * and file entries get their parents from createParentDirs before being copied in 1024-byte chunks
 * to folderPath plus the entry name. They report failure by returning false rather than throwing,
 * and entries written before a failure stay on disk. Every public method first consults
 * PatchProxy.proxy and returns its result instead when isSupported is set.
 */
package app.device2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import app.config2.SdkLog;

public class IOUtil {

    public static final String TAG = "IOUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String bytesToHex(byte[] bts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bts}, null, changeQuickRedirect, true, 1816,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null array gives an empty string, the same as an empty array.
        if (bts == null) {
            return "";
        }
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff"; single-digit values get a leading zero, so {0x0A, (byte) 0xFF} yields
            // "0aff".
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des = des + "0";
            }
            des = des + tmp;
        }
        return des;
    }

    public static void createParentDirs(String cacheFolder, String path) {
        if (PatchProxy.proxy(new Object[]{cacheFolder, path}, null, changeQuickRedirect, true, 1818,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (path == null) {
            // null or empty file -> nothing to do
            return;
        }
        // Everything up to and including the last slash is the parent: "a/b/c.txt" creates
        // cacheFolder + "/a/b/", while a bare "c.txt" has no slash and creates nothing.
        int lastSepIndex = path.lastIndexOf("/");

        if (lastSepIndex >= 0) {
            String parentDir = path.substring(0, lastSepIndex + 1);
            File f = new File(cacheFolder + "/" + parentDir);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 1822,
                new Class[]{Closeable.class}, void.class).isSupported) {
            return;
        }
        // Any Exception from close, checked or runtime, is dropped, so this can run in finally
        // blocks without masking an earlier error.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    public static void createDirs(String cacheFolder, String path) {
        if (PatchProxy.proxy(new Object[]{cacheFolder, path}, null, changeQuickRedirect, true, 1817,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }

        // When cacheFolder already ends with a slash, as in unzip, the joined path has a double
        // slash, which java.io.File collapses; an existing directory is left alone.
        File f = new File(cacheFolder + "/" + path);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Throws IOException when the entry would resolve outside folderPath once getCanonicalPath has
     * resolved "." and ".." and links. For folder "/data/out/" and name "a/../../x" the target is
     * "/data/x", which does not start with "/data/out/", so extraction stops. An entry that
     * resolves to the folder itself, such as "./", passes the second test.
     */
    private static void checkEntryInFolder(String folderPath, String name) throws IOException {
        String basePath = new File(folderPath).getCanonicalPath();
        // getCanonicalPath drops the trailing separator, so one is added back; without it a
        // sibling such as "/data/output" would pass the prefix test for "/data/out".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        String targetPath = new File(folderPath + name).getCanonicalPath();
        if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath)) {
            throw new IOException("zip entry is outside of the target folder: " + name);
        }
    }

    public static boolean unzip(File zipFile, String folderPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, folderPath}, null, changeQuickRedirect,
                true, 1820, new Class[]{File.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ZipFile zfile = null;
        byte[] buff = new byte[1024];
        try {
            // Entry paths are built by plain concatenation, so the folder must end with a slash;
            // the IllegalArgumentException is caught below and becomes a false return, not a
            // thrown error.
            if (folderPath == null || !folderPath.endsWith("/")) {
                throw new IllegalArgumentException("folderPath must be not null and end with /");
            }
            zfile = new ZipFile(zipFile);
            Enumeration zList = zfile.entries();
            ZipEntry ze = null;

            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                SdkLog.error(TAG, "ze.getName() = " + ze.getName());
                // The check runs before any directory or file is created for the entry, so a
                // rejected name writes nothing.
                checkEntryInFolder(folderPath, ze.getName());
                if (ze.isDirectory()) {
                    createDirs(folderPath, ze.getName());
                    continue;
                }

                createParentDirs(folderPath, ze.getName());

                // FileOutputStream truncates any existing file at this path, so repeated
                // extraction overwrites earlier output.
                OutputStream os = new FileOutputStream(folderPath + ze.getName());

                InputStream is = new BufferedInputStream(zfile.getInputStream(ze));

                int readLen = 0;
                while ((readLen = is.read(buff, 0, 1024)) != -1) {
                    os.write(buff, 0, readLen);
                }
                closeQuietly(is);
                closeQuietly(os);

            }

        } catch (Exception e) {
            // Any failure ends extraction, whether it is the folder check, a bad archive or a
            // write error; files already written are not removed.
            return false;
        } finally {
            try {
                if (zfile != null) {
                    zfile.close();
                }

            } catch (Exception xe) {
            }
        }
        return true;
    }

    public static boolean unzip(InputStream is, String folderPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is, folderPath}, null, changeQuickRedirect,
                true, 1819, new Class[]{InputStream.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ZipInputStream zis = null;
        byte[] buff = new byte[1024];
        try {
            if (folderPath == null || !folderPath.endsWith("/")) {
                throw new IllegalArgumentException("folderPath must be not null and end with /");
            }
            // Entries are read in order from the stream, so no random access is needed; the
            // per-entry steps then match the File overload.
            zis = new ZipInputStream(is);
            ZipEntry ze = null;
            while (((ze = zis.getNextEntry()) != null)) {
                SdkLog.error(TAG, "zip entry is " + ze.getName());
                checkEntryInFolder(folderPath, ze.getName());
                if (ze.isDirectory()) {
                    createDirs(folderPath, ze.getName());
                    continue;
                }
                createParentDirs(folderPath, ze.getName());
                OutputStream os = new FileOutputStream(folderPath + ze.getName());
                int readLen = 0;
                // read returns -1 at the end of the current entry, not of the whole stream, so
                // each file gets only its own bytes; closeEntry then moves on to the next entry.
                while ((readLen = zis.read(buff, 0, 1024)) != -1) {
                    os.write(buff, 0, readLen);
                }
                zis.closeEntry();
                os.close();
            }

        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }

            } catch (IOException e) {
            }
            // The caller's stream is closed here on both success and failure, so it cannot be
            // reused after this call.
            closeQuietly(is);
        }
        return true;
    }

    public static boolean unzipByPattern(File zipFile, String folderPath, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zipFile, folderPath, pattern}, null,
                changeQuickRedirect, true, 1821, new Class[]{File.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ZipFile zfile = null;
        byte[] buff = new byte[1024];
        try {
            if (folderPath == null || !folderPath.endsWith("/")) {
                throw new IllegalArgumentException("folderPath must be not null and end with /");
            }

            // A null pattern or an invalid regex throws here and, through the catch, makes the
            // method return false before the archive is opened.
            Pattern regex = Pattern.compile(pattern);
            zfile = new ZipFile(zipFile);
            Enumeration zList = zfile.entries();
            ZipEntry ze = null;

            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                SdkLog.error(TAG, "ze.getName() = " + ze.getName());

                Matcher match = regex.matcher(ze.getName());
                // find matches anywhere in the name: "\\.so$" selects "lib/arm64/libx.so" and
                // skips everything else, and skipped entries are neither path-checked nor written.
                if (match == null || !match.find()) {
                    continue;
                }
                checkEntryInFolder(folderPath, ze.getName());

                if (ze.isDirectory()) {
                    createDirs(folderPath, ze.getName());
                    continue;
                }

                // Parent directories are created even when their own directory entries did not
                // match the pattern.
                createParentDirs(folderPath, ze.getName());
                OutputStream os = new FileOutputStream(folderPath + ze.getName());

                InputStream is = new BufferedInputStream(zfile.getInputStream(ze));

                int readLen = 0;
                while ((readLen = is.read(buff, 0, 1024)) != -1) {
                    os.write(buff, 0, readLen);
                }
                closeQuietly(is);
                closeQuietly(os);
            }

        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (zfile != null) {
                    zfile.close();
                }

            } catch (Exception xe) {
            }
        }
        return true;
    }

    // propagates any exception it might have

    public static byte[] readBytes(InputStream in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 1813,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Delegates with a 1024-byte buffer.
        return readBytes(in, 1024);
    }

    // propagates any exception it might have

    public static byte[] readBytes(InputStream in, int bufferSize) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in, bufferSize}, null, changeQuickRedirect, true,
                1814, new Class[]{InputStream.class, int.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        // A null stream gives null, not an empty array.
        if (in == null) {
            return null;
        }
        // A size below 1 is raised to 1 because a zero-length read returns 0 and the loop would
        // never reach -1.
        if (bufferSize < 1) {
            bufferSize = 1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        for (int len = 0; (len = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, len);
        }
        out.close();
        // Both streams are closed only after the whole input has been read; closing a
        // ByteArrayOutputStream does not affect toByteArray.
        in.close();
        return out.toByteArray();
    }

    /**
     * @param in
     * @return byte[] <br>
     *              if success, byte[]; if fail, null.
     */

    public static byte[] readAllBytes(InputStream in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true, 1815,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte buf[] = new byte[8192];
        int len;
        // A null stream throws NullPointerException inside the try, which is caught, so the result
        // is null; the finally closes the input quietly in every case.
        try {
            // Copying stops at the first read that returns no bytes.
            for (; (len = in.read(buf, 0, buf.length)) > 0; ) {
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } catch (Exception ex) {
            // do nothing
        } finally {
            closeQuietly(in);
            closeQuietly(baos);
        }
        // Reached only when reading threw.
        return null;
    }

}
