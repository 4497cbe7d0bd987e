/*
 * Converts between dp and pixels using the display density from the Context's resources, rounding
 * to the nearest whole number.
 */
package app.crypto;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DensityUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dpToPx(Context context , float dp){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect, true, 785, new Class[]{Context.class, float.class},  int.class);
        if (proxyResult.isSupported)
        {
            return (int) proxyResult.result;
        }


        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative inputs: at
        // density 2.75, 10 dp gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * scale + 0.5f);
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public static int pxToDp(Context context , float px){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, px}, null, changeQuickRedirect, true, 786, new Class[]{Context.class, float.class},  int.class);
        if (proxyResult.isSupported)
        {
            return (int) proxyResult.result;
        }


        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: at density 3.0, 100 px gives 33.33 + 0.5, which is cut to 33
        // dp.
        return (int) (px / scale + 0.5f);
    }
    
}
