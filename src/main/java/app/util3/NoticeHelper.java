/*
 * Keeps an enabled flag for each key-and-tag pair in a static list and mirrors that list to a file
 * in the app's private files directory. init must run before getInstance returns non-null, and
 * constructing the helper reloads the list from the file. saveNotice updates or appends a pair and
 * then rewrites the whole file, while isNoticeEnabled answers from memory and treats unknown pairs
 * as enabled. The file holds an int count followed by each entry's key, tag and flag, in that
 * order.
 */
package app.util3;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class NoticeHelper {
    public static final String FILE_NAME = "noticetaskfile";
    public static final String TAG = "NoticeHelper";
    public static NoticeHelper instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance because it is static; loadFromFile replaces or clears it.
     */
    public static ArrayList<NoticeEntry> notices = new ArrayList<>();
    public Context context;

    /**
     * Inner rather than static, so it can only be created with an enclosing NoticeHelper, as the
     * instance methods here do.
     */
    public class NoticeEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean enabled;
        public String key;
        public String tag;

        /**
         * Field order must match writeTo: key, tag, then flag; a stream that runs short throws
         * EOFException.
         */
        public void readFrom(DataInputStream dis) throws IOException {
            if (!PatchProxy.proxy(new Object[]{dis}, this, changeQuickRedirect, false, 1648, new Class[]{DataInputStream.class}, Void.TYPE).isSupported) {
                this.key = dis.readUTF();
                this.tag = dis.readUTF();
                this.enabled = dis.readBoolean();
            }
        }

        public void writeTo(DataOutputStream dos) throws IOException {
            if (!PatchProxy.proxy(new Object[]{dos}, this, changeQuickRedirect, false, 1647, new Class[]{DataOutputStream.class}, Void.TYPE).isSupported) {
                dos.writeUTF(this.key);
                dos.writeUTF(this.tag);
                dos.writeBoolean(this.enabled);
            }
        }
    }

    /**
     * Creates the singleton on the first call only; a context passed to any later call is ignored.
     */
    public static void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1642, new Class[]{Context.class}, Void.TYPE).isSupported && instance == null) {
            instance = new NoticeHelper(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static NoticeHelper getInstance() {
        return instance;
    }

    public NoticeHelper(Context context) {
        this.context = context;
        loadFromFile();
    }

    /**
     * An empty or null key or tag is ignored. A matching pair has its flag overwritten, so this
     * method never adds the same pair twice.
     */
    public void saveNotice(String key, String tag, boolean enabled) {
        if (!PatchProxy.proxy(new Object[]{key, tag, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1643, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(tag)) {
            for (NoticeEntry e : notices) {
                if (e.key.equals(key) && e.tag.equals(tag)) {
                    e.enabled = enabled;
                    saveToFile();
                    return;
                }
            }
            NoticeEntry entry = new NoticeEntry();
            entry.key = key;
            entry.tag = tag;
            entry.enabled = enabled;
            notices.add(entry);
            try {
                saveToFile();
            } catch (Exception e2) {

            }
        }
    }

    /**
     * An empty list and unknown pairs both default to enabled: with only (a, x, false) stored, (a,
     * x) gives false and (a, y) gives true.
     */
    public boolean isNoticeEnabled(String key, String tag) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, tag}, this, changeQuickRedirect, false, 1644, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (notices.size() <= 0) {
            return true;
        }
        for (NoticeEntry e : notices) {
            if (e.key.equals(key) && e.tag.equals(tag)) {
                return e.enabled;
            }
        }
        return true;
    }

    /**
     * Overwrites the whole file with the count and every entry; any failure is swallowed and
     * leaves the in-memory list as it is.
     */
    public final void saveToFile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0], Void.TYPE).isSupported) {
            try {
                FileOutputStream fos = new FileOutputStream(new File(this.context.getFilesDir(), FILE_NAME));
                DataOutputStream dos = new DataOutputStream(fos);
                dos.writeInt(notices.size());
                Iterator it = notices.iterator();
                while (it.hasNext()) {
                    ((NoticeEntry) it.next()).writeTo(dos);
                }
                dos.close();
                fos.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads into a fresh list and swaps it in only after every entry has parsed. A missing file,
     * or a truncated one (a count of 3 with only two entries), throws and clears the current list.
     */
    public final void loadFromFile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0], Void.TYPE).isSupported) {
            ArrayList<NoticeEntry> lst = new ArrayList<>();
            try {
                FileInputStream fis = new FileInputStream(new File(this.context.getFilesDir(), FILE_NAME));
                DataInputStream dis = new DataInputStream(fis);
                int size = dis.readInt();
                for (int i = 0; i < size; i++) {
                    NoticeEntry entry = new NoticeEntry();
                    entry.readFrom(dis);
                    lst.add(entry);
                }
                dis.close();
                fis.close();
                notices = lst;
            } catch (Exception e) {
                notices.clear();
            }
        }
    }
}
