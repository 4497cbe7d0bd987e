package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;

/**
 * the renderer to handle the rendering of the bitmap
 * 
 */
public abstract class BitmapRenderer {
	public int targetWidth = 0;
	public int targetHeight = 0;
	public Bitmap sourceBitmap = null;
	public BitmapShader shader = null;

	/**
	 * render a bitmap; concrete subclasses do the drawing in draw
	 * 
	 * @param bitmap
	 *            the raw bitmap
	 * @param targetWidth
	 *            width of the target image
	 * @param targetHeight
	 *            height of the target image
	 * @return bitmap that is handled
	 */
	public Bitmap render(Bitmap bitmap, int targetWidth, int targetHeight) {
		if (bitmap == null) {
			return null;
		}
		this.sourceBitmap = bitmap;
		// Targets are clamped to the source size, so render never upscales; a 200x100 bitmap asked
		// for 300x50 gives 200x50.
		this.targetWidth = (targetWidth > bitmap.getWidth() ? bitmap.getWidth()
				: targetWidth);
		this.targetHeight = (targetHeight > bitmap.getHeight() ? bitmap
				.getHeight() : targetHeight);
		// The ratio is at most 1.0, e.g. 50/100 gives 0.5; the trailing 1.0f multiply changes
		// nothing.
		float scale_x = ((float) this.targetWidth) / ((float) bitmap.getWidth()) * 1.0f;
		float scale_y = ((float) this.targetHeight) / ((float) bitmap.getHeight()) * 1.0f;
		Matrix matrix = new Matrix();
		matrix.setScale(scale_x, scale_y);
		this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		// The shader is scaled with the same matrix so subclasses painting through it match the
		// target size.
		this.shader.setLocalMatrix(matrix);
		// The bitmap passed to draw is already scaled, with filtering enabled.
		Bitmap scale_bitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		Bitmap target = Bitmap.createBitmap(this.targetWidth,
				this.targetHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		this.draw(canvas, scale_bitmap);
		// The source is referenced only while draw runs, so getSourceBitmap returns it only from
		// within draw.
		this.sourceBitmap = null;
		return target;
	}

	public BitmapShader getShader() {
		return this.shader;
	}

	public abstract void draw(Canvas canvas, Bitmap bitmap);

	public Bitmap getSourceBitmap() {
		return this.sourceBitmap;
	}
}
