/*
 * A relative layout with a tip icon and tip text, whose layout, views, drawables and height are
 * all looked up by resource name at runtime. The constructor inflates the layout into itself,
 * caches the icon and text, reads the mask height and applies the unselected look. Callers then
 * read the height or the icon edges and switch the tip between its selected and normal drawables.
 * Every method except the constructor and getMaskHeight first offers the call to a static redirect
 * hook and returns the hook's result when it is supported.
 */
package floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.config2.SdkLog;

import app.device2.ResourceLookup;

public class MiFloatMaskView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = SdkLog.TAG + ".MiFloatMaskView";
    public int maskHeight;
    public ImageView tipIcon;
    public TextView tipText;

    public MiFloatMaskView(Context context) {
        super(context);
        this.maskHeight = 0;
        // Inflates with this view as the root, so the ids looked up below resolve to its children.
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(getContext(), "mio_float_window_hide"), this);
        this.tipIcon = (ImageView) findViewById(ResourceLookup.getViewId(getContext(), "float_hide_tip_icon"));
        this.tipText = (TextView) findViewById(ResourceLookup.getViewId(getContext(), "float_hide_tip_text"));
        int dimenId = ResourceLookup.getDimenId(getContext(), "view_dimen_400");
        // The pixel size of the dimension resource, which getMaskHeight returns.
        this.maskHeight = context.getResources().getDimensionPixelSize(dimenId);
        setFloatTipViewStatus(false);
        ((RelativeLayout) findViewById(ResourceLookup.getViewId(getContext(), "float_hide_tip_rootlayout"))).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
    }

    public int getMaskHeight() {
        return this.maskHeight;
    }

    public int getTipIconLeft() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1439, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns 0 while tipText is null. Otherwise it returns the icon's left edge relative to
        // its parent, which is itself 0 before layout.
        if (this.tipText != null) {
            return this.tipIcon.getLeft();
        }
        return 0;
    }

    public int getTipIconRight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1440, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.tipText != null) {
            return this.tipIcon.getRight();
        }
        return 0;
    }

    /**
     * z true selects the selected tip drawable and false the normal one. The text colour is set
     * the same way in both cases.
     */
    public void setFloatTipViewStatus(boolean z) {
        int drawableId;
        // The boolean is boxed as a Byte, 1 or 0, for the proxy's argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1438, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            drawableId = ResourceLookup.getDrawableId(getContext(), "float_hide_tip_sel");
        } else {
            drawableId = ResourceLookup.getDrawableId(getContext(), "float_hide_tip_nor");
        }
        this.tipIcon.setBackgroundResource(drawableId);
        this.tipText.setTextColor(-1);
    }
}
