/*
 * Builds the notice popup view: it inflates a layout by resource name, wires the checkbox, its
 * tip, the close view and the action button, and fills the title and content from a Notice passed
 * to setNoticeConfig. The checkbox state, kept in `checked`, is what canClose returns and what the
 * close click hands to closeListener and reportListener. Close clicks and onDismissed both end in
 * dismissDialog, which dismisses the held dialog and clears it and closeListener. HTML content has
 * its URL spans swapped for ClickUrlSpan, so taps on links go through LinkHandler.openLink, as the
 * action button does.
 */
package app.notice3;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.MarqueeTextView;

import app.notice.Notice;

import app.notice2.NoticeLayout;

import app.core.LinkHandler;

import app.util3.ResourceUtil;

public class NoticeView extends NoticeLayout{
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public CheckBox checkBox;
    public TextView checkboxTipView, buttonView;
    public LinearLayout buttonParent;
    /**
     * Mirrors the checkbox and is written only by its listener, so it stays false until the box is
     * ticked.
     */
    public boolean checked = false;
    public Notice noticeConfig;
    /**
     * Assigned only in setNoticeConfig, and only with 0 or 2.
     */
    public int noticeType;
    public TextView contentView, closeView;
    public MarqueeTextView titleView;
    
    public NoticeView(Context context) {
        super(context);
        this.context = context;
        // Runs from the constructor, so every view field is bound before setNoticeConfig can use
        // it.
        initViews();
    }

    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1672, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // With `this` as root and attach on, inflate returns this view itself, so the layout
        // params below are set on this view, and the lookups search its new children.
        View content = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getLayoutId(getContext(), "mio_notice_text_dialog"), this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        content.setLayoutParams(lp);

        titleView = content.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_title"));
        contentView = content.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_content"));
        closeView = content.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_close"));
        checkBox = content.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_checkbox"));
        // Starts unchecked to match the initial value of `checked`.
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ?
                        (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 1678, new
                        Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                checked = isChecked;
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1679, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both listeners get the current checkbox state before dismissDialog, which then
                // clears closeListener.
                if (closeListener != null) {
                    closeListener.onChanged(noticeConfig, checked);
                }
                if(reportListener != null){
                    reportListener.onItemChanged(
                            noticeConfig, checked);
                }
                dismissDialog();
            }
        });
        checkboxTipView = content.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_checkbox_tip"));
        checkboxTipView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1680, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Toggles through the checkbox, not the field, so the listener above keeps
                // `checked` in step: false becomes setChecked(true), then onCheckedChanged sets
                // checked to true.
                checkBox.setChecked(!checked);
            }
        });

        buttonParent = content.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_btn_parent"));
        buttonView = content.findViewById(ResourceUtil.getViewId(getContext(), "mio_notice_btn"));
        buttonView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1681, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Until setNoticeConfig stores a config, the button does nothing.
                if (noticeConfig == null) {
                    return;
                }
                if(reportListener != null ){
                    reportListener.onItemCompleted(noticeConfig);
                }
                // Same call as ClickUrlSpan makes, with an empty third argument.
                LinkHandler.openLink(getContext(), noticeConfig.getButtonActionUrl(), "");
            }
        });
    }

    @Override
    public boolean canClose() {
        return checked;
    }

    @Override
    public Notice getNoticeConfig() {
        return noticeConfig;
    }

    @Override
    public void onDismissed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1675, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDismissed();
        // Repeated calls are harmless to the dialog: once dismissDialog has cleared the field, it
        // finds null and returns.
        dismissDialog();
    }

    public void setNoticeConfig(Notice noticeConfig) {
        if (PatchProxy.proxy(new Object[]{noticeConfig}, this, changeQuickRedirect, false, 1673, new Class[]{Notice.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null config is ignored and any earlier config stays in place.
        if (noticeConfig == null) {
            return;
        }
        this.noticeConfig = noticeConfig;
        // Other types still replace noticeConfig but change no views.
        if (noticeConfig.getNoticeConfigType() == 0
                || noticeConfig.getNoticeConfigType() == 2) {
            String title, content;
            noticeType = noticeConfig.getNoticeConfigType();
            // Type 0 hides the button row and uses title and content; type 2 shows the button with
            // its text and uses the popup title and content.
            if (noticeType == 0) {
                buttonParent.setVisibility(View.GONE);
                title = noticeConfig.getTitle();
                content = noticeConfig.getContent();
            } else {
                buttonParent.setVisibility(View.VISIBLE);
                buttonView.setText(this.noticeConfig.getButtonText());
                title = noticeConfig.getPopupTitle();
                content = noticeConfig.getPopupContent();
            }
            if (reportListener != null) {
                // Fires each time a type 0 or 2 config is applied, before any text is set.
                reportListener.onItemCancelled(noticeConfig);
            }
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
                // Posted so the check runs after layout, when titleView has a width and a Layout;
                // the catch covers a missing Layout.
                post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1682, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            titleView.onPreDraw();
                            // Only the first line is measured. Text measuring 600 px in a 400 px
                            // wide view starts the marquee; text measuring 300 px stays still.
                            int textWidth = (int) titleView.getLayout().getLineWidth(0);
                            int width = titleView.getWidth();
                            // scroll the title only when it does not fit
                            if (textWidth > width) {
                                titleView.startMarquee();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
            if (!TextUtils.isEmpty(content)) {
                setContentText(content);
            }
        }
    }

    private void setContentText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 1674, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // LinkMovementMethod is what lets the ClickableSpans set below receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // ARGB color: black at alpha 0xb3, about 70% opacity.
        contentView.setTextColor(0xb3000000);
        // Adds 1 px of extra spacing to 1.55 times the normal line height.
        contentView.setLineSpacing(1, 1.55f);

        if (!TextUtils.isEmpty(content)) {
            // Html.fromHtml turns anchor tags into URLSpans; the text is read back from the view
            // to get a Spannable to work on.
            contentView.setText(Html.fromHtml(content));
            Spannable span = null;
            if (contentView.getText() instanceof Spannable) {
                span = (Spannable) contentView.getText();
            }
            // If the shown text is not Spannable, the parsed HTML stays as set, with its own URL
            // spans.
            if (span == null) {
                return;
            }

            // replace the plain URL spans with spans that open links through LinkHandler
            SpannableStringBuilder ssb = new SpannableStringBuilder(span);
            // Spans are removed from the copy while their start and end are read from the
            // unchanged original, so positions stay valid during the loop.
            int len = content.length();
            URLSpan[] spans = span.getSpans(0, len, URLSpan.class);
            if (spans != null && spans.length > 0) {
                for (URLSpan uSpan : spans) {
                    ssb.removeSpan(uSpan);
                    // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end join the
                    // link, and text at its start not.
                    ssb.setSpan(new ClickUrlSpan(uSpan.getURL()),
                            span.getSpanStart(uSpan), span.getSpanEnd(uSpan),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            contentView.setText(ssb);
        }
    }

    /**
     * Holds one URL and opens it through LinkHandler with the tapped view's context.
     */
    public static class ClickUrlSpan extends ClickableSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;

        public ClickUrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1683, new
                    Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            LinkHandler.openLink(widget.getContext(),
                    url, "");
        }
    }

    public final void dismissDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1676, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The field is cleared after dismiss, so only the first call with a held dialog dismisses
        // it; later calls find null and do nothing.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // drop the close listener before dismissing the dialog
            closeListener = null;
            dialog.dismiss();
            this.dialog = null;
        }
    }

}
