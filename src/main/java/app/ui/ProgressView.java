/*
 * A TextView that, after drawing its text, paints a filled rectangle from the left edge, so the
 * bar covers the text where they overlap. The rectangle's width is the stored progress percent of
 * the view width; setProgress clamps the value to 0 through 100 and calls invalidate so the next
 * draw shows it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ProgressView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int progress = 0;

    public Paint paint = new Paint();

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 533, new Class[]{Canvas.class}, Void.TYPE).isSupported) return;
        super.onDraw(canvas);

        float w = getWidth();
        float rectW = 0;
        // Width scales linearly: progress 40 on a 250-pixel-wide view gives a 100-pixel bar, and
        // progress 0 gives zero width.
        rectW = progress * w / 100f;
        paint.setColor(0xff2A9DE0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, rectW, getHeight());
        canvas.drawRect(rectF, paint);
    }


    /**
     * 设置当前进度值；每次设置进度后都重画这个控件
     */
    public void setProgress(int value) {

        if (PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        // Out-of-range values are clamped, so -5 becomes 0 and 130 becomes 100, keeping the bar
        // within the view.
        if (value < 0) {
            value = 0;
        }
        progress = value > 100 ? 100 : value;

        invalidate();
    }
}
