/*
 * Declares what the ad API needs from the ad manager: showing an ad by code, the three slot
 * controllers, the host activity and the exit flow.
 */
package admanager;

import android.app.Activity;

import o0ooOoO.BannerAdSlot;
import o0ooOoO.ConfigAdSlot;
import o0ooOoO.DrawAdSlot;

/**
 * What the game's ad API (Ads) asks of the ad manager.
 */
public interface AdManager {
    /** Shows the ad or ad chain of the given code; false when nothing is shown. */
    boolean showAd(Integer adCode);

    DrawAdSlot getVideoController();

    BannerAdSlot getBannerController();

    ConfigAdSlot getComplexAdController();

    /** The game's activity the ads run on. */
    Activity getActivity();

    /** Runs the game's exit flow. */
    boolean exit(Activity activity);
}
