/*
 * Shows one notice as an image inside a dialog, with a close button, a checkbox and a tappable tip
 * label. The constructor runs initViews, which inflates the layout and wires every listener.
 * bindNotice stores the notice and, for config type 1, sizes the image container for the current
 * orientation and loads that orientation's image. The checkbox state lives in checkedFlag;
 * canClose returns it, and it is passed to both listeners on close. Tapping the image reports
 * completion and opens the notice's action URL, and onConfigurationChanged rebinds the stored
 * notice so rotation picks the matching image and size.
 */
package app.notice3;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import account.model.ImageEntry;

import app.core.LinkHandler;
import app.device2.DisplayUtil;
import app.device2.FastClickUtil;
import app.notice.Notice;
import app.notice2.NoticeLayout;
import app.util3.ResourceUtil;
import image.loader.ImageLoader;

public class NoticeImageView extends NoticeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mirrors the checkbox; the checkbox listener is its only writer after construction.
     */
    public boolean checkedFlag;
    /**
     * Last notice passed to bindNotice; stays null until a non-null notice is bound.
     */
    public Notice noticeConfig;
    public ImageView imageView;
    public CheckBox checkBox;
    public TextView closeView;
    public TextView checkTipView;
    public RelativeLayout imageParent;
    public LinearLayout checkboxParent;
    /**
     * Pixel offsets read from dimen resources at the end of initViews.
     */
    public int widthDimen1732;
    public int heightDimen880;
    public int heightDimen960;
    public int widthDimen1800;

    public NoticeImageView(Context context) {
        super(context);
        // Starts false so canClose reports false until the user checks the box.
        this.checkedFlag = false;
        this.initViews();
    }

    @Override
    public boolean canClose() {
        // Returns the checkbox state as tracked by the listener set in initViews.
        return checkedFlag;
    }

    @Override
    public void onDismissed() {
        // When an installed patch handles this call, isSupported is true and the method returns
        // without running its own body; the same guard opens every proxied method here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1665, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDismissed();
        // dismissCurrent does nothing once noticeDialog is null, so reaching this after the close
        // button has already dismissed the dialog is harmless.
        dismissCurrent();

    }

    public void bindNotice(Notice notice) {
        if (PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 1663, new Class[]{Notice.class}, Void.TYPE).isSupported) {
            return;
        }

        if (notice == null) {
            return;
        }
        // Stored before the type check, so onConfigurationChanged can rebind any notice, and types
        // other than 1 simply return again.
        noticeConfig = notice;
        // Only config type 1 is sized and loaded; for other types the views keep whatever they
        // showed before.
        if (notice.getNoticeConfigType() != 1) {
            return;
        }
        if (reportListener != null) {
            // Runs on every bind, including the rebind after each configuration change.
            reportListener.onItemCancelled(notice);
        }
        String imgUrl = "";
        Configuration configuration = getResources().getConfiguration();
        LinearLayout.LayoutParams lp;
        // For an orientation other than landscape or portrait, imgUrl stays empty and the layout
        // params are left unchanged, so only the placeholder is shown.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                imgUrl = notice.getLandscapeImageUrl();
                lp = (LinearLayout.LayoutParams) imageParent.getLayoutParams();
                // The notice size is divided by 3 and then scaled by screen density; for example,
                // a width of 900 at density 2.0 gives 300 * 2.0 = 600 px.
                int width = (int) (notice.getLandscapeWidth() / 3 * DisplayUtil.getScreenDensity(getContext()));
                int height = (int) (notice.getLandscapeHeight() / 3 * DisplayUtil.getScreenDensity(getContext()));
                // These change the container's existing params object in place.
                lp.width = width;
                lp.height = height;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                imgUrl = notice.getPortraitImageUrl();
                lp = (LinearLayout.LayoutParams) imageParent.getLayoutParams();
                width = (int) (notice.getPortraitWidth() / 3 * DisplayUtil.getScreenDensity(getContext()));
                height = (int) (notice.getPortraitHeight() / 3 * DisplayUtil.getScreenDensity(getContext()));
                lp.width = width;
                lp.height = height;
                break;
            default:
                break;
        }
        // An empty URL sets the placeholder drawable as the background; otherwise the same
        // drawable is the loader's placeholder while the image arrives.
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "mio_empty_dark"));
        } else {
            ImageLoader.getInstance().loadFromSource(getContext(), ImageEntry.getOrCreate(imgUrl))
                    .into(imageView)
                    .placeholder(ResourceUtil.getDrawableId(getContext(), "mio_empty_dark"))
                    .start();
        }
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1662, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Because a root is passed, inflate attaches the layout to this view and returns this view
        // itself, so the params below apply to the whole notice view and every lookup searches its
        // children.
        View view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),
                "mio_notice_image_dialog"), this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is the value RelativeLayout uses for a true rule, which centers the view in a
        // RelativeLayout parent.
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        view.setLayoutParams(rlp);
        imageView = view.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_image"));
        closeView = view.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_close"));
        checkBox = view.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_checkbox"));
        // Starts unchecked to match checkedFlag.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1668, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Also runs when the tip label toggles the box, so checkedFlag stays in step with
                // every change.
                checkedFlag = isChecked;
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1669, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both listeners must be called before dismissCurrent, because dismissCurrent sets
                // closeListener to null.
                if (closeListener != null) {
                    closeListener.onChanged(noticeConfig, checkedFlag);

                }
                if (reportListener != null) {
                    reportListener.onItemChanged(noticeConfig, checkedFlag);

                }
                dismissCurrent();
            }
        });
        checkTipView = view.findViewById(ResourceUtil.getViewId(getContext(),
                "mio_notice_checkbox_tip"));
        checkTipView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1670, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles the checkbox rather than the flag, so the checkbox listener updates
                // checkedFlag.
                checkBox.setChecked(!checkedFlag);
            }
        });
        imageParent = view.findViewById(ResourceUtil.getViewId(getContext(),
                "mio_notice_img_parent"));
        imageParent.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1671, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps that FastClickUtil counts as too fast are ignored, so one burst of taps
                // opens the link only once.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // A tap before any notice is bound does nothing.
                if (noticeConfig == null) {
                    return;
                }
                if (reportListener != null) {
                    reportListener.onItemCompleted(noticeConfig);

                }
                // Opens the bound notice's image action URL, passing an empty string as the third
                // argument.
                LinkHandler.openLink(getContext(), noticeConfig.getImageActionUrl(), "");
            }
        });
        checkboxParent = view.findViewById(ResourceUtil.getViewId(getContext(),
                "mio_notice_checkbox_parent"));
        widthDimen1800 = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId(getContext(),
                "view_dimen_1800"));
        heightDimen880 = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId(getContext(),
                "view_dimen_880"));
        heightDimen960 = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId(getContext(),
                "view_dimen_960"));
        widthDimen1732 = getResources().getDimensionPixelOffset(ResourceUtil.getDimenId(getContext(),
                "view_dimen_1732"));
    }

    @Override
    public Notice getNoticeConfig() {
        // Null until bindNotice has received a non-null notice.
        return noticeConfig;
    }

    public final void dismissCurrent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears closeListener first, so the close button cannot call it again after dismissal;
        // then nulling noticeDialog makes later calls no-ops.
        if (noticeDialog != null) {
            closeListener = null;
            noticeDialog.dismiss();
            noticeDialog = null;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1664, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Rebinding selects the URL and size for the new orientation, and it also repeats the
        // onItemCancelled report.
        if (noticeConfig != null) {
            bindNotice(noticeConfig);
        }
    }
}
