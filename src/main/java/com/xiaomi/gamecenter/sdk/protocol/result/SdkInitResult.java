/*
 * Wraps the crash notice from the init result, which holds three plain strings behind short-named
 * getters.
 */
package com.xiaomi.gamecenter.sdk.protocol.result;

/**
 * Result of the SDK init; the part the fault notice view shows is its crash notice.
 */
public class SdkInitResult {

    /**
     * A notice about a known fault: c() is the title, d() the content, e() the url of its action.
     */
    public static class CrashNotice {
        /**
         * The constructor stores all three as given, without checks, so any of them may be null.
         * The fields are public and can change after construction.
         */
        public String title;
        public String content;
        public String actionUrl;

        public CrashNotice(String title, String content, String actionUrl) {
            this.title = title;
            this.content = content;
            this.actionUrl = actionUrl;
        }

        public String c() {
            return this.title;
        }

        public String d() {
            return this.content;
        }

        public String e() {
            return this.actionUrl;
        }
    }
}
