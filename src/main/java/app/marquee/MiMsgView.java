/*
 * Shows a single marquee notice made of a horn icon, scrolling text decoded from a Base64 HTML
 * notice, and a clickable button area. Both constructors inflate the same layout into this frame
 * and then call initViews, which looks up the child views that setMessagInfo and onClick use.
 * setMessagInfo stores the message and fills in the icon and text. A click on the button area or
 * on the text passes that stored message to the registered MiMsgListener.
 */
package app.marquee;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.MarqueeTextView;

import account.model.ImageEntry;
import app.config2.SdkLog;
import app.device2.Base64Util2;
import app.device2.ResourceLookup;
import image.loader.ImageLoader;

/**
 * Marquee announcement view (跑马灯公告)
 */
public class MiMsgView extends FrameLayout implements View.OnClickListener, ViewSwitcher.ViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = SdkLog.TAG + ".MiMsgView";
    public MarqueeTextView messageText;

    public RelativeLayout btnRoot;
    public Button closeButton;
    public ImageView hornIcon;
    /**
     * Holds the last value given to setMessagInfo, which may be null, and is what the listener
     * receives on a click.
     */
    public MiMsgEntity.MarqueeMsg msgInfo;
    public Context context;
    public MiMsgListener listener;

    public MiMsgView(Context context) {
        super(context);
        this.context = context;

        // Inflating with this view as the root attaches the layout's views as children, so the
        // findViewById calls in initViews can find them.
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "mio_float_new_msg_layout"), this);

        initViews();
    }

    public MiMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "mio_float_new_msg_layout"), this);
        initViews();
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1533, new Class[0], void.class).isSupported) {
            return;
        }
        messageText = (MarqueeTextView) findViewById(ResourceLookup.getViewId(context, "float_new_msg_win_message"));
        closeButton = (Button) findViewById(ResourceLookup.getViewId(context, "float_new_msg_win_close_btn"));
        btnRoot = (RelativeLayout) findViewById(ResourceLookup.getViewId(context, "float_newmsg_win_btnroot"));
        hornIcon = (ImageView) findViewById(ResourceLookup.getViewId(context, "float_new_msg_win_icon"));
        btnRoot.setOnClickListener(this);
        messageText.setOnClickListener(this);
    }

    @Override
    public View makeView() {
        // Each call makes a new ImageView that fills its parent, as ViewSwitcher.ViewFactory
        // requires.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ImageView view = new ImageView(context);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1535, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == ResourceLookup.getViewId(context, "float_newmsg_win_btnroot")) {
            // A tap on the button area reports onMsgShow, and a tap on the text reports
            // onMsgClose. If no listener is set, clicks do nothing.
            if (listener != null) {
                listener.onMsgShow(msgInfo);
            }
        } else if (id == ResourceLookup.getViewId(context, "float_new_msg_win_message")) {
            if (listener != null) {
                listener.onMsgClose(msgInfo);
            }
        }
    }

    public void setMessagInfo(MiMsgEntity.MarqueeMsg msgInfo) {
        if (PatchProxy.proxy(new Object[]{msgInfo}, this, changeQuickRedirect, false, 1534,
                new Class[]{MiMsgEntity.MarqueeMsg.class}, void.class).isSupported) {
            return;
        }
        // The message is stored before the null check, so passing null changes what the listener
        // receives but leaves the current icon and text on screen.
        this.msgInfo = msgInfo;
        if (msgInfo == null)
            return;
        // Any exception from decoding, the charset or image loading is caught and dropped, so the
        // steps done before it stay applied.
        try {
            String notice = msgInfo.getNotice();
            String iconUrl = this.msgInfo.getIcon();
            boolean hideIcon = this.msgInfo.isHideIcon();
            String message = null;

            int hornResourceId = ResourceLookup.getDrawableId(context, "float_new_msg_win_horn");

            // The icon is hidden when hideIcon is set. Otherwise it shows the bundled horn
            // drawable when iconUrl is empty, or loads the URL with that drawable as placeholder.
            if (hideIcon) {
                hornIcon.setVisibility(View.GONE);
            } else {
                hornIcon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(iconUrl)) {
                    hornIcon.setImageResource(hornResourceId);
                } else if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.getInstance().loadFromSource(getContext(), ImageEntry.getOrCreate(iconUrl)).into(hornIcon)
                            .placeholder(hornResourceId).load();
                }
            }
            // An empty notice leaves message null, so the earlier text and marquee stay as they
            // are.
            if (!TextUtils.isEmpty(notice)) {
                message = new String(Base64Util2.decode(notice), "utf-8");
            }
            if (!TextUtils.isEmpty(message)) {
                messageText.setText(Html.fromHtml(message));
                messageText.startMarquee();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any earlier listener, and null turns off click callbacks.
     */
    public void setMiMsgListener(MiMsgListener listener) {
        this.listener = listener;
    }
}
