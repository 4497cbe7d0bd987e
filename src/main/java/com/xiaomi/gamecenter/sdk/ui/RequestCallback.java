/*
 * Converts design sizes to pixels by the ratio of the screen's shorter side to 1080, read afresh
 * on every call.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes given in design units (a 1080 px wide screen) to the pixels of this screen; the
 * shorter screen side counts as the design width in either orientation.
 */
public class RequestCallback {
    public static final float DESIGN_WIDTH = 1080f;

    public static float getScale() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // On a 720 x 1280 screen the scale is 720 / 1080 ≈ 0.667, so 30 becomes 20. A zero side
        // falls back to a scale of 1.
        return shortSide <= 0 ? 1f : shortSide / DESIGN_WIDTH;
    }

    public static int scaleSize(int size) {
        return Math.round(size * getScale());
    }

    /**
     * Margins keep their sign and never scale to zero unless they are zero.
     */
    public static int scaleMargin(int margin) {
        int scaled = scaleSize(margin);
        // On a 480 px short side the scale is 0.444. A margin of 1 rounds to 0 and is raised back
        // to 1, and -1 likewise gives -1.
        return scaled == 0 && margin != 0 ? (margin > 0 ? 1 : -1) : scaled;
    }

    /**
     * A size that is at least one pixel, for thin bars and lines.
     */
    public static int getSize(int size) {
        return Math.max(1, scaleSize(size));
    }
}
