// Stand-in for FloatingX's config builder (floating-window library, not served; readable names).
package floathelper;

import android.content.Context;
import android.view.View;

import com.petterp.floatingx.assist.FxDisplayMode;
import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.assist.FxScopeType;

import java.util.ArrayList;
import java.util.List;

public class FloatingBuilder {
    public Context context;
    public View layoutView;
    public int layoutId;
    public String tag;
    /**
     * Only the context, layout view or id, tag, gravity, offsets, click listener and white classes
     * are read in this stub. The log, edge offset and adsorption, outside-screen scrolling,
     * margins, display mode, animation and scope settings are stored and then ignored, whereas
     * FloatingX applies them to its floating view.
     */
    public boolean enableLog;
    public float edgeOffset;
    public boolean edgeAdsorption;
    public boolean scrollOutsideScreen;
    public float topMargin, bottomMargin, leftMargin, rightMargin;
    public FxDisplayMode displayMode = FxDisplayMode.Normal;
    public FxGravity gravity = FxGravity.LEFT_OR_TOP;
    public float offsetX, offsetY;
    public boolean animation;
    public View.OnClickListener clickListener;
    public FxScopeType scopeType = FxScopeType.APP;
    public final List<String> whiteClasses = new ArrayList<>();

    public static FloatingBuilder builder() {
        return new FloatingBuilder();
    }

    public FloatingBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public FloatingBuilder setLayoutView(View view) {
        this.layoutView = view;
        return this;
    }

    public FloatingBuilder setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public FloatingBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FloatingBuilder setEnableLog(boolean enable) {
        this.enableLog = enable;
        return this;
    }

    public FloatingBuilder setEdgeOffset(float offset) {
        this.edgeOffset = offset;
        return this;
    }

    public FloatingBuilder setEnableEdgeAdsorption(boolean enable) {
        this.edgeAdsorption = enable;
        return this;
    }

    public FloatingBuilder setEnableScrollOutsideScreen(boolean enable) {
        this.scrollOutsideScreen = enable;
        return this;
    }

    public FloatingBuilder setTopBorderMargin(float margin) {
        this.topMargin = margin;
        return this;
    }

    public FloatingBuilder setBottomBorderMargin(float margin) {
        this.bottomMargin = margin;
        return this;
    }

    public FloatingBuilder setLeftBorderMargin(float margin) {
        this.leftMargin = margin;
        return this;
    }

    public FloatingBuilder setRightBorderMargin(float margin) {
        this.rightMargin = margin;
        return this;
    }

    public FloatingBuilder setBorderMargin(float top, float left, float bottom, float right) {
        return setTopBorderMargin(top).setLeftBorderMargin(left).setBottomBorderMargin(bottom).setRightBorderMargin(right);
    }

    public FloatingBuilder setDisplayMode(FxDisplayMode mode) {
        this.displayMode = mode;
        return this;
    }

    public FloatingBuilder setGravity(FxGravity gravity) {
        this.gravity = gravity;
        return this;
    }

    public FloatingBuilder setOffsetXY(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    public FloatingBuilder setEnableAnimation(boolean enable) {
        this.animation = enable;
        return this;
    }

    public FloatingBuilder setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public FloatingBuilder setScopeType(FxScopeType type) {
        this.scopeType = type;
        return this;
    }

    public FloatingBuilder addInstallWhiteClass(String className) {
        whiteClasses.add(className);
        return this;
    }

    /** The builder is its own finished config. */
    public FloatingBuilder build() {
        return this;
    }
}
