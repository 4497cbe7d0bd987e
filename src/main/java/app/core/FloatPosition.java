/*
 * Holds a mutable pair of integer x/y coordinates with plain getters and setters, and renders them
 * as text.
 */
package app.core;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatPosition {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int posX;
    public int posY;

    public int getX() {
        return this.posX;
    }

    public void setX(int x) {
        this.posX = x;
    }

    public int getY() {
        return this.posY;
    }

    public void setY(int y) {
        this.posY = y;
    }

    @Override
    public String toString() {
        // A patched result from the proxy replaces the local text. Otherwise posX 10 and posY 20
        // give MiFloatPosition{x=10, y=20}.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1573, new Class[0], String.class);
        if (!result.isSupported) {
            return "MiFloatPosition{x=" + this.posX + ", y=" + this.posY + '}';
        }
        return (String) result.result;
    }
}
