/*
 * Copies, writes, renames and deletes files on local storage, and reports success as a boolean
 * instead of throwing. Every method first passes its arguments, the shared changeQuickRedirect
 * field and its own integer id to PatchProxy; when the result reports isSupported, that result is
 * returned and the method's own body never runs. The stream copies go through writeStreamToFile,
 * which closes the input stream it is given. copyRawResource opens that stream from an Android raw
 * resource and copyResource from a classpath resource. The only state shared across methods is
 * changeQuickRedirect.
 */
package app.device2;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Handy utils to manipulate with files
 */
public final class FileUtils {
    /**
     * PatchProxy.proxy reads this on every call, and a supported result there replaces the
     * method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Delete all files contained in the directory */
    public static void deleteFilesIn(String path) {

        // The id 1762 and the parameter type array identify this method to the proxy, and every
        // method here passes a different id.
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1762, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File folder = new File(path, "");
        // list() returns null when path is not a directory or cannot be read, so a missing folder
        // deletes nothing. Only direct children are touched; File.delete fails on non-empty
        // subdirectories, and each delete result is ignored.
        String[] fileList = folder.list();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                new File(path, fileList[i]).delete();
            }
        }
    }


    public static boolean renameFile(File file, File newFile) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, newFile}, null, changeQuickRedirect, true, 1760, new Class[]{File.class, File.class}, Boolean.TYPE);
        boolean z = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing source returns false without attempting the rename.
        if (!file.exists()) {
            return false;
        }
        try {
            // renameTo reports failure as false, and an exception also yields false because z is
            // still false when the catch runs.
            z = file.renameTo(newFile);
            return z;
        } catch (Exception e) {
            return z;
        }
    }


    public static boolean writeBytesToFile(String path, String name, byte data[]) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, name, data}, null, changeQuickRedirect, true, 1761, new Class[]{String.class, String.class, byte[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FileOutputStream fos = null;
        boolean status = false;
        try {
            File folder = new File(path);
            // mkdirs creates any missing parent folders; its result is ignored, so a failure only
            // shows up when the stream opens, and status then stays false.
            folder.mkdirs();
            File file = new File(folder, name);
            // FileOutputStream truncates an existing file, so afterwards the file holds exactly
            // data.
            fos = new FileOutputStream(file);
            fos.write(data);
            status = true;
        } catch (Exception e) {
        } finally {
            // fos stays null if opening failed; after a write failure the partial file is still
            // flushed and closed while status remains false.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return status;
    }

    /**
     * Writes data from the input stream to the specified file.
     *
     * @param is
     *            The input stream.
     * @param outFile
     *            Output file to write the data to.
     * @return True on success, false otherwise
     */
    public static boolean writeStreamToFile(InputStream is, File outFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is, outFile}, null, changeQuickRedirect, true, 1763, new Class[]{InputStream.class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        RandomAccessFile fos = null;
        boolean status = false;
        byte[] buf = new byte[2048];
        int read;
        try {
            // Mode "rw" opens an existing file without truncating it and starts writing at offset
            // 0.
            fos = new RandomAccessFile(outFile, "rw");
            while ((read = is.read(buf)) != -1) {
                fos.write(buf, 0, read);
            }
            // Cuts the file to the bytes just written. For example, 3000 bytes written over a
            // 5000-byte file leave the pointer at 3000; without this line the last 2000 old bytes
            // would remain.
            fos.setLength(fos.getFilePointer());

            status = true;
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
            // The input stream is closed on success as well, so callers must not reuse it.
            try {
                is.close();
            } catch (Exception e) {
            }
        }

        return status;
    }


    public static boolean copyRawResource(Context context, int resId, File destination, boolean overwrite) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(resId), destination, new Byte(overwrite ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1765, new Class[]{Context.class, Integer.TYPE, File.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An existing destination counts as success without comparing contents, unless overwrite
        // is set.
        if (destination.exists() && !overwrite) {
            return true;
        }
        // openRawResource throws Resources.NotFoundException for an unknown resId before
        // writeStreamToFile runs, and nothing here catches it.
        return writeStreamToFile(context.getResources().openRawResource(resId), destination);
    }


    public static boolean copyResource(String resName, File destination, boolean overwrite) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resName, destination, new Byte(overwrite ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1766, new Class[]{String.class, File.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (destination.exists() && !overwrite) {
            return true;
        }
        // getResourceAsStream resolves a name without a leading slash relative to the app.device2
        // package and returns null when nothing is found. A null stream makes the read loop in
        // writeStreamToFile throw, which is caught there, so false is returned.
        return writeStreamToFile(FileUtils.class.getResourceAsStream(resName), destination);
    }


    public static InputStream openResource(String resName) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resName}, null, changeQuickRedirect, true, 1767, new Class[]{String.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        // Uses the same name resolution as copyResource and returns null when the resource is
        // missing; the caller owns and closes the stream.
        return FileUtils.class.getResourceAsStream(resName);
    }


    public static boolean copyFile(File source, File destination) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, destination}, null, changeQuickRedirect, true, 1764, new Class[]{File.class, File.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!source.exists()) {
            return false;
        }
        try {
            byte[] buf = new byte[2048];
            RandomAccessFile fin = new RandomAccessFile(source, "r");
            RandomAccessFile fos = new RandomAccessFile(destination, "rw");
            int read;
            while ((read = fin.read(buf)) != -1) {
                fos.write(buf, 0, read);
            }
            // The same truncation as in writeStreamToFile, so a longer existing destination ends
            // up with the source's length.
            fos.setLength(fos.getFilePointer());
            fin.close();
            fos.close();
        } catch (Exception e) {
            // Any failure while opening or copying returns false.
            return false;
        }

        return true;
    }
}
