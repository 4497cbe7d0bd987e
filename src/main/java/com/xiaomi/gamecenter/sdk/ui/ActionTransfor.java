/*
 * Holds the types that pages and callers exchange: the data bundle with its result, and the
 * callback that receives it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/**
 * What a page is handed and what it hands back: the extras and result code of one page launch,
 * and the callback that receives them when the page finishes.
 */
public class ActionTransfor {

    public enum ActionResult {
        ACTION_OK
    }

    public static class ActionData {
        /**
         * Never null when created. copyFrom adds into it rather than replacing it, so keys the
         * other bundle lacks stay.
         */
        public Bundle extras = new Bundle();
        public int resultCode;
        public ActionResult result;

        /**
         * Takes over the other data's extras, result and code.
         */
        public void copyFrom(ActionData other) {
            if (other == null) {
                return;
            }
            if (other.extras != null) {
                // The class loader is taken over first, so parcelable values in the copied extras
                // can be read back.
                this.extras.setClassLoader(other.extras.getClassLoader());
                this.extras.putAll(other.extras);
            }
            this.result = other.result;
            this.resultCode = other.resultCode;
        }
    }

    public interface ResultCallback {
        void onResult(ActionData data);
    }
}
