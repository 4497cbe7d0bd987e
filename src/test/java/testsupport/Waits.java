/*
 * Polls a condition from the test thread and idles Robolectric's main looper between polls, so
 * work posted to the main thread runs while background threads finish. await puts its name for the
 * wait into the timeout message, and waitUntil uses a generic name.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waiting for the app's work on its own threads, with the main looper run meanwhile. */
public final class Waits {
    private Waits() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        await("the condition", condition);
    }

    /** Runs the main looper until the condition holds, once more after it, and fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Sleeping 10 ms between polls leaves the CPU to the threads being waited on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
