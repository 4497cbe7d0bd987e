// Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack): thrown when the OAID is asked
// for on the main thread.
package com.xiaomi.onetrack;

public class OnMainThreadException extends Exception {
    public OnMainThreadException(String message) {
        super(message);
    }
}
