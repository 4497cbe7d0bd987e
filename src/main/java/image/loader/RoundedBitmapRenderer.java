/*
 * Draws the scaled image clipped to a rounded rectangle of the target size, with the corner radius
 * given at construction. The rectangle is filled through the base class's shader, which already
 * carries the scaling matrix.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class RoundedBitmapRenderer extends BitmapRenderer {
	public int radius = 0;
	public RoundedBitmapRenderer(int radius) {
		this.radius = radius;
	}
	@Override
	public void draw(Canvas canvas, Bitmap source) {
		// Clears to transparent so pixels outside the rounded corners stay transparent.
		canvas.drawARGB(0, 0, 0, 0);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (this.getShader() != null) {
			paint.setShader(this.getShader());
		}
		RectF rect =new RectF(0, 0, this.targetWidth, this.targetHeight);
		canvas.drawRoundRect(rect, this.radius, this.radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		final Rect src = new Rect();
		canvas.drawBitmap(source, src, src, paint);
	}
}
