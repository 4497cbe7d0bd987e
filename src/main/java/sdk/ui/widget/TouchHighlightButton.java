/*
 * A Button that tints its background while pressed: a touch listener applies a shared color filter
 * on press, clears it on release, cancel or when a drag leaves the button, then asks the
 * background to redraw. Three constructors mirror the platform ones and install that listener; the
 * fourth sets up a plain button with a pressed-state selector background and a click listener, and
 * installs no touch listener.
 */
package sdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.device2.ResourceLookup;

/**
 * 按下时背景高亮的按钮
 */
public class TouchHighlightButton extends Button {

    /**
     * LightingColorFilter multiplies each channel by the first color and adds the second, so
     * 0xFFFFFFFF keeps colors and 0x000000FF adds full blue: a pixel (100,100,100) becomes
     * (100,100,255) as blue clamps at 255. Static, so every instance shares it.
     */
    public static final LightingColorFilter highlightFilter = new LightingColorFilter(0xFFFFFFFF, 0x000000FF);

    public TouchHighlightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
    }

    public TouchHighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public TouchHighlightButton(Context context) {
        super(context);
        initTouchListener();
    }

    /**
     * Sets the id from hashCode, empty text, size 16, black text and a pressed selector
     * background; unlike the other constructors it adds no touch tint.
     */
    public TouchHighlightButton(Context context, OnClickListener listener) {
        super(context);
        this.setClickable(true);
        this.setEnabled(true);
        this.setId(this.hashCode());
        this.setTextSize(16);
        this.setTextColor(Color.BLACK);
        this.setText("");
        this.setBackgroundDrawable(
                SelectorDrawables.createPressedSelector(
                        context.getResources().getDrawable(ResourceLookup.getDrawableId(context,"mio_btn_bg")),
                        context.getResources().getDrawable(ResourceLookup.getDrawableId(context,"mio_btn_bg_click"))
                ));
        this.setOnClickListener(listener);
    }


    public final void initTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // getActionMasked strips the pointer index so multi-touch actions still match
                // these cases.
                int action = event.getActionMasked();
                // Stays false on every path, so the touch is never consumed and Button still
                // handles press state and clicks.
                boolean returnValue = false;

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Assumes a background drawable exists; with none, getBackground() returns
                        // null and this call throws.
                        getBackground().setColorFilter(getHighlightFilter());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getBackground().clearColorFilter();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Rect buttonRect = new Rect();
                        view.getDrawingRect(buttonRect);
                        // While the finger stays inside the drawing rect the tint stays and no
                        // redraw happens; once it moves out, the tint is cleared.
                        if (buttonRect.contains((int) event.getX(), (int) event.getY()))
                            return returnValue;

                        getBackground().clearColorFilter();
                        break;
                    default:
                        // Other actions leave the tint untouched and do not redraw.
                        return returnValue;
                }

                getBackground().invalidateSelf();

                return returnValue;
            }
        });
    }

    public void setMiText(String miTag) {
        setText(miTag);
    }

    public static LightingColorFilter getHighlightFilter() {
        return highlightFilter;
    }

}
