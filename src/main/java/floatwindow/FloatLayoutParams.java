/*
 * Holds the screen size and the floating size as public mutable ints, and gives them a readable
 * text form.
 */
package floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatLayoutParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int floatHeight;
    public int floatWidth;
    public int screenHeight;
    public int screenWidth;

    @Override // java.lang.Object
    public String toString() {
        // If the proxy result reports support, its value replaces the string built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1369, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Lists the screen width and height before the float width and height.
        return "MiFloatLayoutParams{screenWidth=" + this.screenWidth + ", screenHeight=" + this.screenHeight + ", floatWidth=" + this.floatWidth + ", floatHeight=" + this.floatHeight + '}';
    }
}
