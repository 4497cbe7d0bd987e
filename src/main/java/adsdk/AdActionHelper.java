/*
 * Opens the privacy policy in whatever app handles a view intent for its url.
 */
package adsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.constants.CompanyEnum;

/**
 * Actions the ad views offer the player.
 */
public class AdActionHelper {

    /**
     * Opens the privacy policy page: the given url, or with null the page of the company named by
     * meta-data COMPANY_CODE.
     */
    public static void showPrivacy(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        // A null or empty url falls back to the host that CompanyEnum maps to the configured
        // company code.
        if (TextUtils.isEmpty(url)) {
            url = CompanyEnum.getPrivacyHostByCode(AdConfigManager.companyCode);
        }
        // A device with no app for the url only logs a warning, so the ad view does not crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            AdLogger.warn("no app to open the privacy page: " + url, e);
        }
    }
}
