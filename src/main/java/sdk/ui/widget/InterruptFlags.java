/*
 * Tracks an interrupted flag per uuid in a shared static map that three synchronized static
 * methods, all locking on the class, read and write. setFlag stores true, clearFlag stores false,
 * and readFlag reports a statistics event before returning the stored value. Each method first
 * passes its arguments to PatchProxy and returns the supported result instead of running its own
 * body.
 */
package sdk.ui.widget;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;

public class InterruptFlags {

    public static ChangeQuickRedirect changeQuickRedirect;
	public static Map<String, Boolean> flagMap = new HashMap<String, Boolean>();
    public static final String REPORT_TAG = "UIInterruptReport";

	public static boolean enabled = false;

	/**
	 * For user interrupted
	 *
	 * @param uuid
	 * 		the uuid
	 *
	 * @return if the user has interrupted
	 */
	synchronized public static boolean readFlag(boolean isPay, String uuid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{isPay ? (byte) 1 : (byte) 0, uuid}, null, changeQuickRedirect, true, 1259, new Class[]{boolean.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reported on every read, even for an unknown uuid: code 2094 named EVENT_PAY when isPay
        // is true, else code 2092 with no name.
        StatEvent event;
        if (isPay) {
            event = new StatEvent.StatEventBuilder()
                    .setEventCode(2094)
                    .setEventName("EVENT_PAY")
                    .build();
        } else {
            event = new StatEvent.StatEventBuilder()
                    .setEventCode(2092)
                    .build();
        }
        SdkDataReporter.reportEvent(event);

		Boolean interrupted = flagMap.get(uuid);


		// A uuid never set counts as not interrupted.
		if (interrupted == null) {
			return false;
		}

        return interrupted;
	}

	/**
	 * Set the interrupt flag to true.
	 *
	 * @param uuid
	 * 		the uuid
	 *
	 * @see #readFlag(boolean, String)
	 */
	synchronized public static void setFlag(String uuid) {
        if (PatchProxy.proxy(new Object[]{uuid}, null, changeQuickRedirect, true, 1261, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flagMap.put(uuid, true);
	}

	synchronized public static void clearFlag(String uuid) {
        if (PatchProxy.proxy(new Object[]{uuid}, null, changeQuickRedirect, true, 1260, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
		// Keeps the key with false rather than removing it; readFlag returns false either way.
		flagMap.put(uuid, false);
	}
}
