/*
 * Converts density-independent pixels to device pixels using the display density of the given
 * context's resources.
 */
package adsdk;

import android.content.Context;

/**
 * dp to pixel conversion for ad views.
 */
public class DpUtils {

    /** Rounds to the nearest pixel, e.g. 10dp at density 3 gives 30px; negative values stay negative. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
