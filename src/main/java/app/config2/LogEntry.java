/*
 * Immutable log record created through its nested Builder. Callers chain setters on the Builder,
 * then build() passes it to the constructor, which copies every builder field through the
 * Builder's static getters into final fields. toJson then writes those fields as one flat
 * JSONObject. A field that was never set keeps its Java default: null for strings and 0 for pid,
 * threadId and timestamp.
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志记录类
 */
public class LogEntry {

    /**
     * Hot-patch hook: when PatchProxy.proxy reports isSupported, toJson returns the proxy's result
     * instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serialized under the key "migameDeviceId", not "deviceId". RuntimeLogUploader.buildEntry
     * always sets it to an empty string.
     */
    public final String deviceId;

    public final String fuid;

    public final String imei;

    /**
     * RuntimeLogUploader.buildEntry stores this already encrypted and Base64-encoded when it is
     * non-empty; if that step throws, the value it read is kept.
     */
    public final String oaid;

    public final int pid;

    public final long threadId;

    public final String level;

    /**
     * Milliseconds since the epoch when created by RuntimeLogUploader.sendLogs, which passes
     * System.currentTimeMillis().
     */
    public final long timestamp;

    public final String version;

    public final String category;

    public final String network;

    public final String event;

    public final String subevent;

    /**
     * Like oaid, encrypted and Base64-encoded by RuntimeLogUploader.buildEntry whenever it is
     * non-empty.
     */
    public final String msg;

    /**
     * Holds the tag assembled in RuntimeLogUploader.sendLogs, for example
     * "runtime_killGame_7_strTooLong".
     */
    public final String extra;

    public final String game;

    /**
     * RuntimeLogUploader.buildEntry replaces a null or empty index with an empty string, so
     * entries built there never hold null here.
     */
    public final String uploadIndex;

    /**
     * Copies values at construction time, so setter calls made on the same builder afterwards do
     * not change an entry that already exists.
     */
    public LogEntry(Builder builder) {
        this.deviceId = Builder.getDeviceId(builder);
        this.fuid = Builder.getFuid(builder);
        this.imei = Builder.getImei(builder);
        this.oaid = Builder.getOaid(builder);
        this.pid = Builder.getPid(builder);
        this.threadId = Builder.getThreadId(builder);
        this.level = Builder.getLevel(builder);
        this.timestamp = Builder.getTimestamp(builder);
        this.version = Builder.getVersion(builder);
        this.category = Builder.getCategory(builder);
        this.network = Builder.getNetwork(builder);
        this.event = Builder.getEvent(builder);
        this.subevent = Builder.getSubevent(builder);
        this.msg = Builder.getMsg(builder);
        this.extra = Builder.getExtra(builder);
        this.game = Builder.getGame(builder);
        this.uploadIndex = Builder.getUploadIndex(builder);
    }

    /**
     * The org.json put(String, Object) overload removes the key when the value is null, so string
     * fields that were never set are left out of the output instead of being written as null.
     */
    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 934, new Class[0],
                JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("migameDeviceId", this.deviceId);
            jsonObject.put("fuid", this.fuid);
            jsonObject.put("imei", this.imei);
            jsonObject.put("oaid", this.oaid);
            // pid, threadId and timestamp are written as JSON numbers; every other field is
            // written as a string.
            jsonObject.put("pid", this.pid);
            jsonObject.put("", this.threadId);
            jsonObject.put("level", this.level);
            jsonObject.put("timestamp", this.timestamp);
            jsonObject.put("version", this.version);
            jsonObject.put("", this.category);
            jsonObject.put("network", this.network);
            jsonObject.put("event", this.event);
            jsonObject.put("subevent", this.subevent);
            jsonObject.put("msg", this.msg);
            jsonObject.put("extra", this.extra);
            jsonObject.put("game", this.game);
            jsonObject.put("uploadIndex", this.uploadIndex);
            return jsonObject;
        } catch (JSONException e) {
            // If a put fails, the partly filled object is returned instead of throwing, so callers
            // always get a non-null object.
            return jsonObject;
        }
    }

    /**
     * Fluent builder: each setter stores its argument without validation and returns this, so
     * calls can be chained. build() may be called more than once, and each call produces a
     * separate LogEntry from the current values.
     */
    public static class Builder {

        /**
         * Hot-patch hook read by build(); when the proxy reports isSupported, its result replaces
         * the new LogEntry.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String deviceId;

        public String fuid;

        public String imei;

        public String oaid;

        public int pid;

        public long threadId;

        public String level;

        public long timestamp;

        public String version;

        public String category;

        public String network;

        public String event;

        public String subevent;

        public String msg;

        public String extra;

        public String game;

        public String uploadIndex;

        /**
         * These static getters take the builder as an argument. In the code shown, they are called
         * only by the LogEntry constructor.
         */
        public static String getImei(Builder builder) {
            return builder.imei;
        }

        public static String getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public static String getFuid(Builder builder) {
            return builder.fuid;
        }

        public static String getOaid(Builder builder) {
            return builder.oaid;
        }

        public static int getPid(Builder builder) {
            return builder.pid;
        }

        public static long getThreadId(Builder builder) {
            return builder.threadId;
        }

        public static String getLevel(Builder builder) {
            return builder.level;
        }

        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static String getNetwork(Builder builder) {
            return builder.network;
        }

        public static String getEvent(Builder builder) {
            return builder.event;
        }

        public static String getSubevent(Builder builder) {
            return builder.subevent;
        }

        public static String getMsg(Builder builder) {
            return builder.msg;
        }

        public static String getUploadIndex(Builder builder) {
            return builder.uploadIndex;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }

        public static String getGame(Builder builder) {
            return builder.game;
        }

        public Builder setPid(int pid) {
            this.pid = pid;
            return this;
        }

        public Builder setThreadId(long threadId) {
            this.threadId = threadId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * Unless a patch supplies the result, this returns a fresh LogEntry built from the
         * builder's current field values.
         */
        public LogEntry build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 935, new Class[0],
                    LogEntry.class);
            if (proxy.isSupported) {
                return (LogEntry) proxy.result;
            }
            return new LogEntry(this);
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setFuid(String fuid) {
            this.fuid = fuid;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setLevel(String level) {
            this.level = level;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setSubevent(String subevent) {
            this.subevent = subevent;
            return this;
        }

        public Builder setNetwork(String network) {
            this.network = network;
            return this;
        }

        public Builder setEvent(String event) {
            this.event = event;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setGame(String game) {
            this.game = game;
            return this;
        }

        public Builder setUploadIndex(String uploadIndex) {
            this.uploadIndex = uploadIndex;
            return this;
        }
    }
}
