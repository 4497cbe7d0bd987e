/*
 * Keeps string key-value pairs in a concurrent map that is loaded once from an encrypted file and
 * written back only by save. The file holds a 16-byte checksum followed by the AES-encrypted
 * payload, and the payload is a short entry count followed by alternating UTF key and value
 * strings. Typed put methods store values as decimal or boolean strings, and typed getters parse
 * them back, falling back to the caller's default when the key is absent or the value empty. One
 * shared instance is created through init and read through getInstance.
 */
package app.storage;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.basetool.exception.EInvalidException;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.device2.CryptoUtils;
import app.device2.CryptoUtils2;

public class EncryptedPreferences implements PreferenceStore {
    public static EncryptedPreferences instance;
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public File file;
    public String secretKey;
    public ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public EncryptedPreferences(Context context, File file) throws EInvalidException {
        this.context = context;
        this.secretKey = "REPLACE_WITH_KEY";
        // load runs before file is assigned and reads the passed file directly; a checksum
        // mismatch throws EInvalidException out of the constructor, so init leaves instance null.
        load(file);
        this.file = file;
    }

    public static void init(Context context, File file) throws EInvalidException {
        if (PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 512, new Class[]{Context.class, File.class}, void.class).isSupported) {
            return;
        }
        // Only the first call creates the instance; later calls ignore their context and file.
        if (instance == null) {
            instance = new EncryptedPreferences(context, file);
        }
    }

    /**
     * Returns null until init has succeeded.
     */
    public static EncryptedPreferences getInstance() {
        return instance;
    }

    public final synchronized void load(File file) throws EInvalidException {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 523, new Class[]{File.class}, void.class).isSupported) {
            return;
        }

        byte[] content;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            content = new byte[((int) randomAccessFile.length())];
            randomAccessFile.readFully(content);
            randomAccessFile.close();
        } catch (Exception e) {
            // A missing or unreadable file is not an error; the store simply starts empty, as it
            // also does for files shorter than 16 bytes.
            content = null;
        }
        if (content != null && content.length >= 16) {
            // layout: 16-byte checksum of the encrypted payload, then the payload
            byte[] checksum = new byte[16];
            byte[] encrypted = new byte[(content.length - 16)];
            System.arraycopy(content, 0, checksum, 0, 16);
            System.arraycopy(content, 16, encrypted, 0, content.length - 16);
            // The first 16 bytes of the hash of the encrypted part must equal the stored checksum;
            // any single differing byte throws EInvalidException.
            byte[] expected = CryptoUtils2.hash(encrypted);
            for (int i = 0; i < 16; i++) {
                if (checksum[i] != expected[i]) {
                    throw new EInvalidException();
                }
            }
            byte[] decrypted;
            try {
                decrypted = CryptoUtils.aesDecrypt(encrypted, secretKey.getBytes());
            } catch (Exception e) {
                // A decryption failure returns quietly, leaving the map empty.
                return;
            }
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(decrypted));
            try {
                // Entries are added with put, so a key repeated in the file keeps its last value;
                // a truncated payload ends the loop through the swallowed exception, keeping the
                // entries read so far.
                for (int count = dataInputStream.readShort(); count > 0; count--) {
                    values.put(dataInputStream.readUTF(), dataInputStream.readUTF());
                }
            } catch (Exception e) {
            }
        }
    }

    public synchronized void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(value)}, this, changeQuickRedirect, false, 519, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes only memory until save is called; for example putInt("k", 42) stores "42".
        values.put(key, String.valueOf(value));
    }

    public int getInt(String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(defaultValue)}, this, changeQuickRedirect, false, 515, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (!values.containsKey(key)) {
            return defaultValue;
        }
        String value = (String) values.get(key);
        // A stored value that is not a decimal number makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value);
    }

    public void addListener(OnValueChangedListener onValueChangedListener) {
    }

    public synchronized void putBoolean(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 521, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        values.put(key, String.valueOf(value));
    }

    public void removeListener(OnValueChangedListener onValueChangedListener) {
    }

    public synchronized void putLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, Long.valueOf(value)}, this, changeQuickRedirect, false, 520, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        values.put(key, String.valueOf(value));
    }

    public synchronized long getLong(String key, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Long.valueOf(defaultValue)}, this, changeQuickRedirect, false, 516, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (!values.containsKey(key)) {
            return defaultValue;
        }
        // The key is known to exist here, so this returns the stored string rather than the
        // default.
        String value = getStringWithDefault(key, String.valueOf(defaultValue));
        return TextUtils.isEmpty(value) ? defaultValue : Long.parseLong(value);
    }

    public synchronized String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 513, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns null for a missing key.
        return (String) values.get(key);
    }

    /**
     * Locking this while calling the synchronized getString re-enters the same monitor.
     */
    public String getStringWithDefault(String key, String defaultValue) {
        synchronized (this) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, (Object) this, changeQuickRedirect, false, 514, new Class[]{String.class, String.class}, String.class);
            if (proxy.isSupported) {
                String result = (String) proxy.result;
                return result;
            }
            String string;
            if (values.containsKey(key)) {
                string = getString(key);
                return string;
            }
            string = defaultValue;
            return string;
        }
    }

    public synchronized void save() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // Each writeUTF can throw for a string whose encoding exceeds 65535 bytes; that lands
            // in the catch and save returns without touching the file.
            dataOutputStream.writeShort(values.size());
            for (Map.Entry<String, String> entry : values.entrySet()) {
                dataOutputStream.writeUTF((String) entry.getKey());
                dataOutputStream.writeUTF((String) entry.getValue());
            }
        } catch (Exception e) {
            return;
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        byte[] encrypted;
        try {
            encrypted = CryptoUtils.aesEncrypt(toByteArray, secretKey.getBytes());
        } catch (Exception e) {
            return;
        }
        // The checksum covers the encrypted bytes, matching the check in load.
        byte[] checksum = CryptoUtils2.hash(encrypted);
        // written as a 16-byte checksum followed by the encrypted payload
        try {
            // FileOutputStream truncates the existing file first; write errors are swallowed, so
            // callers get no signal that nothing was saved.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(checksum, 0, 16);
            fileOutputStream.write(encrypted);
            fileOutputStream.close();
        } catch (Exception e) {
        }
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 517, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!values.containsKey(key)) {
            return defaultValue;
        }
        String value = getStringWithDefault(key, String.valueOf(defaultValue));
        // Boolean.parseBoolean yields true only for "true" in any letter case; any other stored
        // text gives false.
        return TextUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * Like the put methods, removal reaches the file only on the next save.
     */
    public synchronized void remove(String key) {
        if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 524, new Class[]{String.class}, Void.TYPE).isSupported) {
            values.remove(key);
        }
    }

    public void putString(String key, String value) {
        synchronized (this) {
            if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 518, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                // Every put stores a non-empty string, so the empty-value fallbacks in the getters
                // only apply to values read from a file.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    throw new IllegalArgumentException("key or value is null ");
                }
                values.put(key, value);
            }
        }
    }
}
