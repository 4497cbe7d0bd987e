/*
 * A TextView that keeps its own RelativeLayout.LayoutParams, created lazily as WRAP_CONTENT by
 * ensureLayoutParams and then grown one rule at a time by the LayoutRules methods. Each
 * constructor sets the view's id to its hashCode, and the rule methods name other views by
 * ref.hashCode(), so a rule only finds its anchor when that anchor's id was set the same way. The
 * params are only held and returned, never attached to the view here, so they take effect only
 * once passed to a parent or to setLayoutParams. Every method defers to PatchProxy first.
 */
package sdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class LayoutTextView extends TextView implements LayoutRules {

	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Read by applyDefaults; field initializers run after super() returns, so the three
	 * constructors that call applyDefaults see this value.
	 */
	public int defaultColor = ColorPalette.COLOR_FF7F7F7F;
	public LayoutParams layoutParams;

	public LayoutTextView(Context context) {
		super(context);
		applyDefaults(context);
	}

	public LayoutTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDefaults(context);
	}

	public LayoutTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyDefaults(context);
	}

	public final void applyDefaults(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1191, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// setTextSize(float) treats 16 as scaled pixels.
		this.setTextSize(16);
		this.setTextColor(defaultColor);
		this.setId(this.hashCode());
	}

	/**
	 * Skips applyDefaults: the text starts black and empty instead of defaultColor, and the view
	 * is made clickable with the given listener.
	 */
	public LayoutTextView(Context context, View.OnClickListener listener) {
		super(context);
		this.setClickable(true);
		this.setEnabled(true);
		this.setId(this.hashCode());
		this.setTextSize(16);
		this.setTextColor(Color.BLACK);
		this.setText("");
		this.setOnClickListener(listener);
	}

	public final void createLayoutParams() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1192, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Replaces any held params, dropping rules already added to them.
		this.layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Creates params only when none are held, so repeated rule calls keep adding to the same
	 * object.
	 */
	public final void ensureLayoutParams() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1194, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (this.layoutParams == null) {
			this.createLayoutParams();
		}
	}

	public LayoutParams getMiLayoutParam() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1195, new Class[0], LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		return this.layoutParams;
	}

	/**
	 * Replaces the held params with the caller's; passing null leaves the field null until the
	 * next ensureLayoutParams, which starts over with fresh WRAP_CONTENT params and no rules.
	 */
	@Override
	public void setMiLayoutParam(LayoutParams param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 1193, new Class[]{LayoutParams.class}, Void.TYPE).isSupported) {
			return;
		}
		ensureLayoutParams();
		this.layoutParams = param;
	}

	public void setMiDrawableResource(Drawable drawable) {
		if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1196, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		this.setBackgroundDrawable(drawable);
	}

	public void setMiText(String text) {
		if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1197, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.setText(text);
	}

	@Override
	public LayoutParams alignTop(View ref) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ref}, this, changeQuickRedirect, false, 1198, new Class[]{View.class}, LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		// Example: a ref whose hashCode, and so id, is 0x1a2b adds ALIGN_TOP with anchor 0x1a2b;
		// ref must be non-null since hashCode is called on it.
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, ref.hashCode());
		return layoutParams;
	}

	@Override
	public LayoutParams below(View ref) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ref}, this, changeQuickRedirect, false, 1199, new Class[]{View.class}, LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		layoutParams.addRule(RelativeLayout.BELOW, ref.hashCode());
		return layoutParams;
	}

	@Override
	public LayoutParams rightOf(View ref) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ref}, this, changeQuickRedirect, false, 1200, new Class[]{View.class}, LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		layoutParams.addRule(RelativeLayout.RIGHT_OF, ref.hashCode());
		return layoutParams;
	}

	@Override
	public LayoutParams alignParentRight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1201, new Class[0], LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		// The one-argument addRule sets the verb to RelativeLayout.TRUE, with no anchor view.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		return layoutParams;
	}

	@Override
	public LayoutParams alignParentLeft() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1202, new Class[0], LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		return layoutParams;
	}

	@Override
	public LayoutParams alignParentBottom() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		return layoutParams;
	}

	@Override
	public LayoutParams centerVertical() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1204, new Class[0], LayoutParams.class);
		if (result.isSupported) {
			return (LayoutParams) result.result;
		}
		ensureLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		return layoutParams;
	}

	/**
	 * Returns the field, not the current text colour, which setTextColor or the listener
	 * constructor may have changed.
	 */
	public int getDefaultColor() {
		return this.defaultColor;
	}

}
