/*
 * Saves values through EncryptedPreferences, reads them back with a new instance, then flips one
 * bit of the file and expects loading to throw EInvalidException. The static instance is cleared
 * before and after so the file-backed singleton does not leak into other tests.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;
import com.xiaomi.gamecenter.sdk.basetool.exception.EInvalidException;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {

    @Test
    public void savedValuesReadBackAndATamperedFileIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "sdk_prefs");
        EncryptedPreferences.instance = null;
        // init binds the static instance to this file, and getInstance returns that instance.
        EncryptedPreferences.init(context, file);
        EncryptedPreferences prefs = EncryptedPreferences.getInstance();
        prefs.putString("float_pos", "120,480");
        prefs.putLong("time_diff", -3500L);
        prefs.save();
        // Read as ISO-8859-1 so every byte maps to one char; the saved value must not appear in
        // plain text.
        assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("120,480"));

        // A new instance reads only from disk, so this checks what save wrote, not state held in
        // memory.
        EncryptedPreferences reloaded = new EncryptedPreferences(context, file);
        assertEquals("120,480", reloaded.getString("float_pos"));
        // A negative long must come back intact rather than as the 0 default.
        assertEquals(-3500L, reloaded.getLong("time_diff", 0L));

        RandomAccessFile raw = new RandomAccessFile(file, "rw");
        // Flips the lowest bit of the file's last byte. That single changed bit must be enough for
        // the load to be refused.
        raw.seek(raw.length() - 1);
        int last = raw.read();
        raw.seek(raw.length() - 1);
        raw.write(last ^ 0x01);
        raw.close();
        try {
            new EncryptedPreferences(context, file);
            fail("a file whose checksum does not match must be refused");
        } catch (EInvalidException expected) {
        } finally {
            // Runs even when the assertion fails, so the singleton never carries over.
            EncryptedPreferences.instance = null;
        }
    }
}
