/*
 * Builds state-driven drawables and colour lists for views: a highlight drawable or colour for
 * pressed, focused and a checked, selected or enabled state, with a fallback for everything else.
 * StateListDrawable and ColorStateList both pick the first entry whose state set the view's
 * current state satisfies, so entries run from most specific down to the empty set, which matches
 * any state and so must come last.
 */
package sdk.ui.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SelectorDrawables {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static StateListDrawable createPressedSelector(Drawable normal, Drawable pressed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{normal, pressed}, null, changeQuickRedirect, true, 1186, new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
        if (result.isSupported) {
            return (StateListDrawable) result.result;
        }
        // Pressed or focused views show pressed; the empty set gives normal in all other states.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{
                android.R.attr.state_pressed
        }, pressed);

        drawable.addState(new int[]{
                android.R.attr.state_focused
        }, pressed);

        drawable.addState(new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused,
        }, pressed);

        // Any entry added after this empty set would never be chosen.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static StateListDrawable createEnabledSelector(Drawable normal, Drawable pressed, Drawable disabled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{normal, pressed, disabled}, null, changeQuickRedirect, true, 1187, new Class[]{Drawable.class, Drawable.class, Drawable.class}, StateListDrawable.class);
        if (result.isSupported) {
            return (StateListDrawable) result.result;
        }
        // Every highlight entry also requires state_enabled. Example: a pressed view that is
        // disabled fails the first four entries, each needing state_enabled, and falls through to
        // the empty set, so it shows disabled rather than pressed.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_enabled
        }, pressed);

        drawable.addState(new int[]{
                android.R.attr.state_focused,
                android.R.attr.state_enabled
        }, pressed);

        drawable.addState(new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused,
                android.R.attr.state_enabled
        }, pressed);

        // An enabled view that is neither pressed nor focused stops here and shows normal.
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        drawable.addState(new int[]{}, disabled);
        return drawable;
    }

    public static StateListDrawable createCheckedSelector(Drawable normal, Drawable checked) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{normal, checked}, null, changeQuickRedirect, true, 1188, new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
        if (result.isSupported) {
            return (StateListDrawable) result.result;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{
                android.R.attr.state_pressed
        }, checked);

        drawable.addState(new int[]{
                android.R.attr.state_focused
        }, checked);

        drawable.addState(new int[]{
                android.R.attr.state_pressed,
                android.R.attr.state_window_focused,
        }, checked);
        // Checked is tested after pressed and focused, but all three give the checked drawable, so
        // the order only matters against the final fallback.
        drawable.addState(new int[]{
                android.R.attr.state_checked
        }, checked);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public static StateListDrawable createSelectedSelector(Drawable normal, Drawable selected) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{normal, selected}, null, changeQuickRedirect, true, 1189, new Class[]{Drawable.class, Drawable.class}, StateListDrawable.class);
        if (result.isSupported) {
            return (StateListDrawable) result.result;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{
                android.R.attr.state_pressed
        }, selected);

        drawable.addState(new int[]{
                android.R.attr.state_focused
        }, selected);

        // Like createCheckedSelector but keyed on state_selected; a view that is not pressed,
        // focused or selected shows normal.
        drawable.addState(new int[]{
                android.R.attr.state_selected
        }, selected);

        drawable.addState(new int[]{}, normal);
        return drawable;
    }

	public static ColorStateList createColorStateList(int selected, int normal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{selected, normal}, null, changeQuickRedirect, true, 1190, new Class[]{Integer.TYPE, Integer.TYPE}, ColorStateList.class);
        if (result.isSupported) {
            return (ColorStateList) result.result;
        }
        // colors[i] pairs with states[i], so the selected argument is also used for pressed and
        // focused.
        int[] colors = new int[]{selected, selected, selected, normal};
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_selected};
        // Default state
        states[3] = new int[]{};
        // Example: a view that is only focused matches states[1] and gets selected; an idle view
        // reaches the empty states[3] and gets normal.
        return new ColorStateList(states, colors);
    }

}
