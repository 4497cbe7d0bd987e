// Stand-in for FloatingX's window position (floating-window library, not served).
package com.petterp.floatingx.assist;

import android.view.Gravity;

public enum FxGravity {
    LEFT_OR_TOP(Gravity.START | Gravity.TOP),
    LEFT_OR_CENTER(Gravity.START | Gravity.CENTER_VERTICAL),
    LEFT_OR_BOTTOM(Gravity.START | Gravity.BOTTOM),
    RIGHT_OR_TOP(Gravity.END | Gravity.TOP),
    RIGHT_OR_CENTER(Gravity.END | Gravity.CENTER_VERTICAL),
    RIGHT_OR_BOTTOM(Gravity.END | Gravity.BOTTOM);

    public final int gravity;

    FxGravity(int gravity) {
        this.gravity = gravity;
    }
}
