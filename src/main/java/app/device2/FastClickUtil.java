/*
 * Keeps one shared timestamp for all callers, so taps on different views count against each other.
 */
package app.device2;

import android.os.SystemClock;

/**
 * Drops a second tap that comes too soon after the one before.
 */
public class FastClickUtil {
    public static final long MIN_CLICK_INTERVAL = 500L;
    public static long lastClickTime;

    /**
     * True when the previous call was less than MIN_CLICK_INTERVAL ago; each call counts as a click.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call never counts as fast. With calls at 1000, 1300 and 1700 ms, the second
        // and third are both fast, because each call moves the mark.
        boolean fast = lastClickTime > 0 && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
