// Stand-in for FloatingX's scope (floating-window library, not served).
package com.petterp.floatingx.assist;

public enum FxScopeType {
    APP
}
