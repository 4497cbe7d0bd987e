/*
 * Holds user state for the whole process in static fields: the fuid that device payloads report,
 * and a session id made on first request.
 */
package app.device;

import app.device2.CryptoUtils2;
import app.device2.ReportManager;
import java.util.UUID;

/**
 * The signed-in user's fuid (kept as a number; LoginManager sets it after login and clears it to
 * 0) and the values the SDK info payload reports with it.
 */
public class DeviceInfo2 {
    /**
     * volatile so that a fuid set on one thread is seen by the threads that build payloads.
     */
    public static volatile long fuid;
    public static String sessionId;

    public static void setFuid(long fuid) {
        DeviceInfo2.fuid = fuid;
    }

    public static long getFuid() {
        return fuid;
    }

    /**
     * The device fields (imei, and the fuid as mid) as JSON, or null when there are none.
     */
    public static String getDeviceInfoJson() {
        // A fuid of 0 passes null, so no mid is reported.
        return ReportManager.buildDeviceInfo(fuid == 0 ? null : String.valueOf(fuid));
    }

    /**
     * An id made once per process run.
     */
    public static synchronized String getSessionId() {
        if (sessionId == null) {
            // The id is the 16-character middle of the MD5 hex of a random UUID's text. The method
            // is synchronized, so two threads cannot make two ids.
            sessionId = CryptoUtils2.encode(UUID.randomUUID().toString().getBytes());
        }
        return sessionId;
    }
}
