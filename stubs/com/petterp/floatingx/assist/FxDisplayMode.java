// Stand-in for FloatingX's display mode (floating-window library, not served).
package com.petterp.floatingx.assist;

public enum FxDisplayMode {
    Normal,
    ClickOnly
}
