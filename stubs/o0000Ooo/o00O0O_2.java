// Stand-in for FloatingX's config builder under its obfuscated names (floating-window library, not
// served): each call is the readable builder's (floathelper.FloatingBuilder).
package o0000Ooo;

import android.content.Context;
import android.view.View;

import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.FxScopeType;

import floathelper.FloatingBuilder;

public class o00O0O_2 {
    public static OooO00o_2 OooOO0() {
        return new OooO00o_2();
    }

    public static class OooO00o_2 {
        private final FloatingBuilder b = FloatingBuilder.builder();

        /** setContext */
        public OooO00o_2 OoooOO0(Context context) { b.setContext(context); return this; }
        /** setTag */
        public OooO00o_2 OoooOoo(String tag) { b.setTag(tag); return this; }
        /** setLayout */
        public OooO00o_2 OooOo0(int layoutId) { b.setLayout(layoutId); return this; }
        /** setEnableLog */
        public OooO00o_2 OooOO0O(boolean enable) { b.setEnableLog(enable); return this; }
        /** setEdgeOffset */
        public OooO00o_2 OooO(float offset) { b.setEdgeOffset(offset); return this; }
        /** setEnableEdgeAdsorption */
        public OooO00o_2 OooOOo0(boolean enable) { b.setEnableEdgeAdsorption(enable); return this; }
        /** setEnableScrollOutsideScreen */
        public OooO00o_2 OooOO0(boolean enable) { b.setEnableScrollOutsideScreen(enable); return this; }
        /** setBorderMargin(top, left, bottom, right) */
        public OooO00o_2 OooO0o0(float t, float l, float bo, float r) { b.setBorderMargin(t, l, bo, r); return this; }
        /** setDisplayMode */
        public OooO00o_2 OooO0oO(FxDisplayMode mode) { b.setDisplayMode(mode); return this; }
        /** setGravity */
        public OooO00o_2 OooOOoo(FxGravity gravity) { b.setGravity(gravity); return this; }
        /** setOffsetXY */
        public OooO00o_2 OooOoO0(float x, float y) { b.setOffsetXY(x, y); return this; }
        /** setOnClickListener */
        public OooO00o_2 OooOoOO(View.OnClickListener l) { b.setOnClickListener(l); return this; }
        /** setScopeType */
        public OooO00o_2 OoooOoO(FxScopeType type) { b.setScopeType(type); return this; }
        /** setEnableAnimation */
        public OooO00o_2 o000oOoO(boolean enable) { b.setEnableAnimation(enable); return this; }
        /** addInstallWhiteClass */
        public OooO00o_2 OoooO0(String className) { b.addInstallWhiteClass(className); return this; }
        /** build */
        public FloatingBuilder OooO0O0() { return b.build(); }
    }
}
