/*
 * The constructors only pass through to TextView, so an inflated view stays still until
 * startMarquee() is called.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls its text sideways once startMarquee() is called; the marquee
 * notice bar and the notice title use it.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A TextView's marquee runs only while it is selected, on one line, with MARQUEE ellipsizing.
     */
    public void startMarquee() {
        setSingleLine(true);
        // Lays the text out on one unwrapped line, so a line longer than the view has room to
        // scroll.
        setHorizontallyScrolling(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit, instead of stopping after a few passes.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
