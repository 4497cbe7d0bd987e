/*
 * Shows a floating entry view that opens the privacy screen when tapped; show and hide are empty,
 * so showFloatingAd does all the work. It picks a gravity and vertical offset from
 * AdConfigManager.privacyPos and privacyAlign. It then passes those, the privacy layout, a click
 * handler, FxScopeType.APP and the main activity through the o00O0O_2 builder chain and calls
 * show() on the result. destroy only drops the activity reference, and showFloatingAd needs that
 * reference.
 */
package ads.wrapper;

import com.melterel.cjpy3d.mi.resources.R;

import android.app.Activity;
import android.view.View;

import com.ht.adsdk.core.config.AdConfigManager;
import com.ht.adsdk.core.config.AdUnitIdConfig;
import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.FxScopeType;

import o0000Ooo.o00O0O_2;

import o00000Oo.OooO0O0_2;

import o0ooOoO.EmbeddedAdSlot;

import adsdk.AdActionHelper;
import adsdk.DpUtils;

/**
 * 隐私入口浮窗
 */
public class FloatingAdBanner implements EmbeddedAdSlot {
    /**
     * Set by the constructor and cleared by destroy; showFloatingAd reads it for DpUtils and the
     * builder, and the click handler reads it when tapped.
     */
    public Activity activity;

    public FloatingAdBanner(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        
    }

    @Override
    public void hide() {

    }

    @Override
    public void showFloatingAd() {
        FxGravity fxGravity;
        int startY = 0;
        // Calling equals on the enum name means a null privacyPos does not throw. Any value other
        // than TOP or CENTER, including null, falls to the bottom branch, and in each branch any
        // privacyAlign other than LEFT selects the right-side gravity.
        if (AdUnitIdConfig.Pos.TOP.name().equals(AdConfigManager.privacyPos)) {
            // Top uses a +100dp vertical offset, bottom a -100dp one, and center leaves startY at
            // 0; it goes to OooOoO0 as the second argument.
            startY = DpUtils.dpToPx(activity, 100);
            fxGravity = AdUnitIdConfig.Align.LEFT.name().equals(AdConfigManager.privacyAlign) ? FxGravity.LEFT_OR_TOP : FxGravity.RIGHT_OR_TOP;
        } else if (AdUnitIdConfig.Pos.CENTER.name().equals(AdConfigManager.privacyPos)) {
            fxGravity = AdUnitIdConfig.Align.LEFT.name().equals(AdConfigManager.privacyAlign) ? FxGravity.LEFT_OR_CENTER : FxGravity.RIGHT_OR_CENTER;
        } else {
            startY = DpUtils.dpToPx(activity, -100);
            fxGravity = AdUnitIdConfig.Align.LEFT.name().equals(AdConfigManager.privacyAlign) ? FxGravity.LEFT_OR_BOTTOM : FxGravity.RIGHT_OR_BOTTOM;
        }
        o00O0O_2.OooO00o_2 builder = o00O0O_2.OooOO0();
        OooO0O0_2.OooOOo0(builder.OoooOO0(activity)
            .OoooOoo("fx_privacy")
            .OooOo0(R.layout.com_ht_adsdk_layout_privacy)
            .OooOO0O(true)
            .OooO(0f)
            .OooOOo0(true)
            .OooOO0(true)
            .OooO0o0(0,0,0,0)
            .OooO0oO(AdConfigManager.reviewing ? FxDisplayMode.ClickOnly : FxDisplayMode.Normal)
            .OooOOoo(fxGravity)
            .OooOoO0(0, startY)
            .OooOoOO(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the activity field at tap time, so a tap after destroy passes null to
                    // showPrivacy.
                    AdActionHelper.showPrivacy(activity, null);
                }
            })
            .OoooOoO(FxScopeType.APP)
            .o000oOoO(false)
            .OoooO0(AdConfigManager.mainActivity)
            .OooO0O0())
            .show();
    }

    @Override
    public void destroy() {
        // Only clears the reference; the floating view already shown is left as is.
        activity = null;
    }
}
