/*
 * Sends a reward result to a target chosen by the int sdk type at args index 0: types 1 and 2 use
 * the String at index 1, except failure for type 2, and 999 calls the native methods in Ads. Null
 * or empty args and unknown types do nothing.
 */
package com.ht.adsdk.ads;

import com.android.wathl.ALTest1;
import com.android.wathl.ir.irTest;

import java.util.ArrayList;

public class AdsListener {

    public static void showRewardVideoComplete(ArrayList<Object> args) {
        if (args != null && args.size() > 0) {
            // The cast unboxes an Integer; any other element type throws ClassCastException, and
            // types 1 and 2 also need a second element.
            int sdkType = (int) args.get(0);
            switch (sdkType) {
                case 1:
                    ALTest1.doReward((String) args.get(1));
                    break;
                case 2:
                    irTest.getInstance().doReward((String) args.get(1));
                    break;
                case 999:
                    Ads.showRewardVideoComplete();
                    break;
            }
        }
    }

    public static void showRewardVideoFailure(ArrayList<Object> args) {
        if (args != null && args.size() > 0) {
            int sdkType = (int) args.get(0);
            switch (sdkType) {
                case 1:
                    ALTest1.doFailed((String) args.get(1));
                    break;
                case 2:
                    // Failure for type 2 does not read args index 1.
                    irTest.getInstance().doFailed();
                    break;
                case 999:
                    Ads.showRewardVideoFailure();
                    break;
            }
        }
    }
}
