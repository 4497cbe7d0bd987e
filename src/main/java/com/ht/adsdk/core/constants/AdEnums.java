/*
 * Enums for the ad code: the ad format, the tracked moments of a shown ad, and how a show ended.
 */
package com.ht.adsdk.core.constants;

/**
 * Ad types, tracked events and show results.
 */
public class AdEnums {

    /** The name is part of the tracked event key, e.g. "REWARD_VIDEO_show". */
    public enum AdType {
        FULL_VIDEO,
        INSERT,
        REWARD_VIDEO,
        NATIVE_EXPRESS
    }

    public enum AdEvent {
        EVENT_AD_SHOW("show"),
        EVENT_AD_SHOW_END("show_end"),
        EVENT_AD_CLICK("click");

        /**
         * Suffix joined after the ad type name; renaming a constant leaves this text unchanged.
         */
        private final String phrase;

        AdEvent(String phrase) {
            this.phrase = phrase;
        }

        public String getPhrase() {
            return phrase;
        }
    }

    /** The name is sent as the show result. */
    public enum AdShowResult {
        success,
        fail
    }
}
