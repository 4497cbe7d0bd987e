/*
 * Clips a bitmap to a circle. The canvas is cleared to transparent and a filled anti-aliased
 * circle is drawn as a mask. The bitmap is then drawn with SRC_IN, so only pixels inside the
 * circle remain.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class CircleBitmapTransform extends BitmapRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void draw(Canvas target, Bitmap bitmap) {
        // When the patch proxy reports the call as handled, the rest of this body is skipped.
        if (PatchProxy.proxy(new Object[]{target, bitmap}, this, changeQuickRedirect, false, 2061, new Class[]{Canvas.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        target.drawARGB(0, 0, 0, 0);
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        if (getShader() != null) {
            rectPaint.setShader(getShader());
        }
        float cceX = targetWidth / 2f;
        float cceY = targetHeight / 2f;
        // The radius is the smaller half-dimension, so the circle fits the target: a 200x100
        // target gives center (100, 50) and radius 50.
        target.drawCircle(cceX, cceY, cceX > cceY ? cceY : cceX, rectPaint);

        rectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect();
        target.drawBitmap(bitmap, rect, rect, rectPaint);
    }
}
