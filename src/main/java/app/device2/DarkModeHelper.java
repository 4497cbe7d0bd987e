/*
 * Adapts view trees to night mode. A singleton walks a view hierarchy and applies per-view
 * DarkModeConfig overrides, taken from a view tag or from a shared id-keyed map. Views without an
 * override get their ColorDrawable and GradientDrawable backgrounds and their TextView text
 * recoloured. Recolouring converts each colour from sRGB through XYZ to CIELAB, maps the lightness
 * along a curve (lowered for backgrounds, raised for text) and converts back with the original
 * alpha. The id map is static and shared by all callers: applyDarkMode installs it before a walk
 * and resetDarkMode drops it. Most methods first call PatchProxy.proxy and, when its result is
 * marked supported, return that result instead of running their own body.
 */
package app.device2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import com.melterel.cjpy3d.mi.resources.R;

/**
 * 在系统暗黑模式下调整视图的背景色、文字颜色与不透明度
 */
public class DarkModeHelper {
    public static boolean isNightMode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1730, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the night-mode bits count, so "not set" and "no" both count as day.
        int i = context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return i == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Widens an int to long keeping only its low 32 bits, so -1 (all colour bits set) becomes
     * 4294967295 instead of a negative long.
     */
    public static long toUnsignedLong(int i) {
        return ((long) i) & 4294967295L;
    }

    /**
     * Created lazily by getInstance; volatile so the double-checked locking there hands other
     * threads a fully constructed object.
     */
    public static volatile DarkModeHelper instance;
    /**
     * Id-to-config map shared by every caller and read by applyDarkModeToView for views without a
     * tag config; null means no map is registered.
     */
    public static ArrayMap<Integer, DarkModeConfig> configMap;
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DarkModeHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1720, new Class[0], DarkModeHelper.class);
        if (proxy.isSupported) {
            return (DarkModeHelper) proxy.result;
        }
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DarkModeHelper.class) {
                if (instance == null) {
                    instance = new DarkModeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Acts only in night mode: it drops any registered id map and walks the tree using tag configs
     * and automatic recolouring alone. In day mode nothing changes, including the map.
     */
    public void resetDarkMode(Context context, View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 1721, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            ArrayMap<Integer, DarkModeConfig> arrayMap = configMap;
            if (arrayMap != null) {
                // Clears the old map object in place, so a caller still holding a reference to it
                // sees it empty.
                arrayMap.clear();
                configMap = null;
            }
            applyDarkModeToView(view);
        }
    }

    /**
     * In night mode, registers arrayMap as the shared id map, replacing and clearing any previous
     * one, then walks view; in day mode the map is not registered. If arrayMap is the very object
     * already registered, the clear below empties it before it is stored again.
     */
    public void applyDarkMode(Context context, View view, ArrayMap<Integer, DarkModeConfig> arrayMap) {
        if (PatchProxy.proxy(new Object[]{context, view, arrayMap}, this, changeQuickRedirect, false, 1722, new Class[]{Context.class, View.class, ArrayMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            ArrayMap<Integer, DarkModeConfig> arrayMap2 = configMap;
            if (arrayMap2 != null) {
                arrayMap2.clear();
                configMap = null;
            }
            configMap = arrayMap;
            applyDarkModeToView(view);
        }
    }

    /**
     * Recursively recolours view and its descendants. With a config, only that config is applied,
     * and children are visited only for an enabled config on a ViewGroup. Without one, ImageViews
     * are skipped, other views get darker backgrounds, leaf TextViews get lighter text, and
     * ViewGroups always recurse.
     */
    public final void applyDarkModeToView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1723, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean z = true;
        Object tag = view.getTag(R.id.darkModeSetting);
        ArrayMap<Integer, DarkModeConfig> map = configMap;
        // A config in the darkModeSetting tag takes precedence over the map entry for the view's
        // id; a view with no id looks up key -1.
        if (!(tag instanceof DarkModeConfig) && map != null) {
            tag = map.get(view.getId());
        }
        if (tag instanceof DarkModeConfig) {
            DarkModeConfig darkModeConfig = (DarkModeConfig) tag;
            DarkModeConfig.applyTo(darkModeConfig, view);
            // A disabled config leaves this view untouched and also stops descent, so its whole
            // subtree keeps its light colours.
            z = (view instanceof ViewGroup) && DarkModeConfig.isEnabled(darkModeConfig);
        } else if (!(view instanceof ImageView)) {
            if (view.getBackground() instanceof ColorDrawable) {
                view.setBackgroundColor(adjustColor(((ColorDrawable) view.getBackground()).getColor(), false));
            } else if ((view.getBackground() instanceof GradientDrawable) && Build.VERSION.SDK_INT >= 24) {
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                ColorStateList color = gradientDrawable.getColor();
                if (color != null) {
                    // Only the default colour of the state list is read, so per-state colours are
                    // replaced by one adjusted colour.
                    gradientDrawable.setColor(adjustColor(color.getDefaultColor(), false));
                }
                // getColors gives the gradient stops; each is adjusted and the array is written
                // back with setColors.
                int[] colors = gradientDrawable.getColors();
                if (colors != null) {
                    for (int i = 0; i < colors.length; i++) {
                        colors[i] = adjustColor(colors[i], false);
                    }
                    gradientDrawable.setColors(colors);
                }
                view.setBackground(gradientDrawable);
            }
            // Leaf views end the recursion here; a ViewGroup keeps z true so its children are
            // visited, and its own text colour is never touched.
            if (!(view instanceof ViewGroup)) {
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(adjustColor(textView.getCurrentTextColor(), true));
                }
                z = false;
            }
        } else {
            // ImageViews without a config keep their colours; returning here also skips the child
            // loop.
            return;
        }
        if (z) {
            for (int i2 = 0; i2 < ((ViewGroup) view).getChildCount(); i2++) {
                applyDarkModeToView(((ViewGroup) view).getChildAt(i2));
            }
        }
    }

    // 将亮度 L 映射到圆弧曲线上，用于亮暗反转
    public final double mapLightness(double d) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(d)}, this, changeQuickRedirect, false, 1729, new Class[]{Double.TYPE}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        // Maps L along the circle centred at (-195, -195) with squared radius 125050: L=0 gives
        // 100, L=100 gives 0 and L=50 gives 60, so the ends swap while mid tones move less.
        return Math.pow(125050.0d - Math.pow(d + 195.0d, 2.0d), 0.5d) - 195.0d;
    }

    /**
     * z true (text) keeps the lighter of the original and mapped lightness, z false (background)
     * the darker. An opaque white background goes from L about 100 to near 0 (black) and black
     * text goes from 0 to 100. A background at L=50 stays at 50, while text at L=50 rises to 60.
     */
    public final int adjustColor(int i, boolean z) {
        Object[] objArr = {Integer.valueOf(i), new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class cls2 = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 1728, new Class[]{cls, cls2}, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The int is sign-extended here; redOf, greenOf and blueOf mask only bits below 24, so
        // they are unaffected.
        long unsignedLong = i;
        int alphaOf = alphaOf(unsignedLong);
        double[] xyzToLab = xyzToLab(rgbToXyz(new double[]{redOf(unsignedLong), greenOf(unsignedLong), blueOf(unsignedLong)}));
        double pow = mapLightness(xyzToLab[0]);
        if (z) {
            xyzToLab[0] = Math.max(pow, xyzToLab[0]);
        } else {
            xyzToLab[0] = Math.min(pow, xyzToLab[0]);
        }
        int[] xyzToRgb = xyzToRgb(labToXyz(xyzToLab));
        return Color.argb(alphaOf, xyzToRgb[0], xyzToRgb[1], xyzToRgb[2]);
    }

    /**
     * Masks bits 24 and up and shifts them down; the low byte of the result is the alpha.
     */
    public final int alphaOf(long j) {
        return (int) ((j & (-16777216)) >>> 24);
    }

    /**
     * Each channel getter masks one 8-bit channel and shifts it down, giving 0 to 255 whatever the
     * upper bits of j hold.
     */
    public final int redOf(long j) {
        return (int) ((j & 16711680) >> 16);
    }

    public final int greenOf(long j) {
        return (int) ((j & 65280) >> 8);
    }

    public final int blueOf(long j) {
        return (int) (j & 255);
    }

    /**
     * Expects channels in 0..255 and undoes the sRGB transfer curve: a linear segment at or below
     * 0.04045 and power 2.4 above. It then applies the RGB-to-XYZ matrix scaled by 100, so white
     * (255, 255, 255) gives about (95.05, 99.98, 108.90).
     */
    public final double[] rgbToXyz(double[] dArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dArr}, this, changeQuickRedirect, false, 1727, new Class[]{double[].class}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        double[] dArr2 = new double[3];
        double d = dArr[0] / 255.0d;
        double d2 = dArr[1] / 255.0d;
        double d3 = dArr[2] / 255.0d;
        double pow = d <= 0.04045d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
        double pow2 = d2 <= 0.04045d ? d2 / 12.92d : Math.pow((d2 + 0.055d) / 1.055d, 2.4d);
        double pow3 = d3 <= 0.04045d ? d3 / 12.92d : Math.pow((d3 + 0.055d) / 1.055d, 2.4d);
        dArr2[0] = (41.24d * pow) + (35.76d * pow2) + (18.05d * pow3);
        dArr2[1] = (pow * 21.26d) + (pow2 * 71.52d) + (pow3 * 7.2d);
        dArr2[2] = (pow * 1.93d) + (pow2 * 11.92d) + (95.05d * pow3);
        return dArr2;
    }

    /**
     * Divides X, Y and Z by the white values 95.04, 100 and 108.89. It applies the Lab cube root,
     * with a linear segment for ratios at or below 0.008856, and clamps L to 0..100 and a and b to
     * -128..127. For sRGB white, L comes out at about 99.99.
     */
    public final double[] xyzToLab(double[] dArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dArr}, this, changeQuickRedirect, false, 1725, new Class[]{double[].class}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        double[] dArr2 = new double[3];
        double d = dArr[0];
        double d2 = dArr[1];
        double d3 = dArr[2];
        double pow = (0.008856d < d / 95.04d ? Math.pow(d / 95.04d, 0.333333d) : (7.787d * (d / 95.04d)) + 0.137931d) / 1.0d;
        double d4 = d2 / 100.0d;
        double pow2 = (0.008856d < d4 ? Math.pow(d4, 0.333333d) : (7.787d * d4) + 0.137931d) / 1.0d;
        double d5 = d3 / 108.89d;
        double pow3 = (0.008856d < d5 ? Math.pow(d5, 0.333333d) : (7.787d * d5) + 0.137931d) / 1.0d;
        dArr2[0] = Math.min(Math.max((116.0d * pow2) - 16.0d, 0.0d), 100.0d);
        dArr2[1] = Math.min(Math.max((pow - pow2) * 500.0d, -128.0d), 127.0d);
        dArr2[2] = Math.min(Math.max((pow2 - pow3) * 200.0d, -128.0d), 127.0d);
        return dArr2;
    }

    /**
     * Inverse of xyzToLab with the same white values: each of fx, fy and fz is cubed above 0.2069,
     * otherwise it goes through the linear segment (f - 0.1379) * 0.1284 times its white value. Y
     * also takes the cube branch whenever L exceeds 8.
     */
    public final double[] labToXyz(double[] dArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dArr}, this, changeQuickRedirect, false, 1724, new Class[]{double[].class}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        double[] dArr2 = new double[3];
        double d = dArr[0];
        double d2 = (d + 16.0d) / 116.0d;
        double d3 = d2 + (dArr[1] / 500.0d);
        double d4 = d2 - (dArr[2] / 200.0d);
        if (d3 > 0.2069d) {
            dArr2[0] = Math.pow(d3, 3.0d) * 95.04d;
        } else {
            dArr2[0] = (d3 - 0.1379d) * 95.04d * 0.1284d;
        }
        if (d2 > 0.2069d || d > 8.0d) {
            dArr2[1] = Math.pow(d2, 3.0d) * 100.0d;
        } else {
            dArr2[1] = (d2 - 0.1379d) * 100.0d * 0.1284d;
        }
        if (d4 > 0.2069d) {
            dArr2[2] = Math.pow(d4, 3.0d) * 108.89d;
        } else {
            dArr2[2] = (d4 - 0.1379d) * 108.89d * 0.1284d;
        }
        return dArr2;
    }

    /**
     * Uses the XYZ-to-linear-RGB matrix with coefficients divided by 100 to match the 0..100 XYZ
     * scale. It re-applies the sRGB curve, where exp(log(x) / 2.4) is x to the power 1/2.4, and
     * rounds by adding 0.5 before truncating. Out-of-gamut results are clamped to 0..255; a
     * negative linear value takes the 12.92 branch and ends at 0.
     */
    public final int[] xyzToRgb(double[] dArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dArr}, this, changeQuickRedirect, false, 1726, new Class[]{double[].class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] iArr = new int[3];
        double d = dArr[0];
        double d2 = dArr[1];
        double d3 = dArr[2];
        double d4 = (0.032406d * d) - (0.015371d * d2) - (0.0049895d * d3);
        double d5 = (d * (-0.0096891d)) + (d2 * 0.018757d) + (d3 * 0.00041914d);
        double d6 = (d * 0.00055708d) - (d2 * 0.0020401d) + (d3 * 0.01057d);
        double pow = d4 <= 0.00313d ? d4 * 12.92d : (Math.exp(Math.log(d4) / 2.4d) * 1.055d) - 0.055d;
        double pow2 = d5 <= 0.00313d ? d5 * 12.92d : (Math.exp(Math.log(d5) / 2.4d) * 1.055d) - 0.055d;
        double pow3 = d6 <= 0.00313d ? d6 * 12.92d : (Math.exp(Math.log(d6) / 2.4d) * 1.055d) - 0.055d;
        double min = Math.min(255.0d, 255.0d * pow);
        double min2 = Math.min(255.0d, 255.0d * pow2);
        double min3 = Math.min(255.0d, 255.0d * pow3);
        iArr[0] = (int) Math.min(Math.max(min + 0.5d, 0.0d), 255.0d);
        iArr[1] = (int) Math.min(Math.max(min2 + 0.5d, 0.0d), 255.0d);
        iArr[2] = (int) Math.min(Math.max(min3 + 0.5d, 0.0d), 255.0d);
        return iArr;
    }

    /**
     * Per-view override holding property keys and values plus an enabled flag; applyDarkModeToView
     * applies it in place of automatic recolouring. The no-arg constructor starts it enabled.
     */
    public static class DarkModeConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created by the first put; null means there is nothing to apply.
         */
        public HashMap<Integer, Integer> values;
        public boolean enabled;
        /**
         * applyToView compares keys against the literals 0, 2 and 3, so RESERVED (1) and any other
         * key are stored but ignored.
         */
        public static final int BACKGROUND = 0;
        public static final int RESERVED = 1;
        public static final int TEXT_COLOR = 2;
        public static final int OPACITY = 3;

        public DarkModeConfig() {
            this.enabled = true;
        }

        public DarkModeConfig(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Marker applied to put's key parameter; it declares no members and names no allowed
         * values.
         */
        public @interface ConfigKey {
        }

        /**
         * Delegates to applyToView, so a null config throws NullPointerException.
         */
        public static void applyTo(DarkModeConfig config, View view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config, view}, null, changeQuickRedirect, true, 1734, new Class[]{DarkModeConfig.class, View.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            config.applyToView(view);
        }

        /**
         * Also decides, in applyDarkModeToView, whether a ViewGroup's children are visited.
         */
        public static boolean isEnabled(DarkModeConfig config) {
            return config.enabled;
        }

        /**
         * The flag is read on each walk, so a change takes effect the next time the tree is
         * processed.
         */
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * 支持的参数 背景,0
         * 文字颜色,2
         * 内容不透明度;范围：0~100 ,3
         *
         */
        public DarkModeConfig put(@ConfigKey int key, int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 1731, new Class[]{Integer.TYPE, Integer.TYPE}, DarkModeConfig.class);
            if (proxy.isSupported) {
                return (DarkModeConfig) proxy.result;
            }
            // The map is created before the range check, so a rejected opacity still leaves an
            // empty map behind.
            if (this.values == null) {
                this.values = new HashMap<>();
            }
            // OPACITY outside 0..100 is rejected: nothing is stored and null is returned instead
            // of this, so a further chained put would throw NullPointerException. Other keys
            // accept any value, and repeating a key overwrites the earlier value.
            if (key == 3 && (value < 0 || value > 100)) {
                return null;
            }
            this.values.put(key, value);
            return this;
        }

        public final void applyToView(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1732, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A disabled config, or one that never had a put, leaves the view as it is. The keys
            // affect different properties, so the HashMap's unordered iteration does not change
            // the result.
            if (!this.enabled || this.values == null) {
                return;
            }
            for (Map.Entry<Integer, Integer> entry : this.values.entrySet()) {
                int intValue = entry.getKey().intValue();
                // Key 0 goes to applyBackgroundColor, key 2 sets the text colour only on a
                // TextView, and key 3 sets alpha. Colours are used as given, without adjustColor.
                if (intValue != 0) {
                    if (intValue != 2) {
                        if (intValue == 3) {
                            // Opacity is a percentage, so a stored 40 becomes alpha 0.4f.
                            view.setAlpha(entry.getValue().intValue() / 100.0f);
                        }
                    } else if (view instanceof TextView) {
                        ((TextView) view).setTextColor(entry.getValue().intValue());
                    }
                } else {
                    applyBackgroundColor(view, entry.getValue().intValue());
                }
            }
        }

        /**
         * Replaces a ColorDrawable colour, or a GradientDrawable's solid colour if it has one (API
         * 24 and up). Gradient stops, other drawable types and a null background are left alone.
         */
        public final void applyBackgroundColor(View view, int i) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 1733, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (view.getBackground() instanceof ColorDrawable) {
                view.setBackgroundColor(i);
            } else if ((view.getBackground() instanceof GradientDrawable) && Build.VERSION.SDK_INT >= 24) {
                GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
                if (gradientDrawable.getColor() != null) {
                    gradientDrawable.setColor(i);
                }
                view.setBackground(gradientDrawable);
            }
        }
    }
}
