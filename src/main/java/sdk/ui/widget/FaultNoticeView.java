/*
 * Shows a notice built from an SDK init crash notice: it inflates a layout found by resource name,
 * fills title and body text, and offers close and action buttons. Construction inflates the view,
 * applies dark-mode colors when night mode is on, and reports a view event and a page view;
 * showNotice then fills the texts and hides the action button when no URL is given. Clicks report
 * further events and then call the listener: onClose for the close button, onMessage with the
 * stored URL for the action button. Without a listener, clicks only report.
 */
package sdk.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import app.device.StringCloseListener;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;
import sdk.stat.model.PageStatEvent;

import app.device2.DarkModeHelper;
import app.device2.ResourceLookup;

public class FaultNoticeView extends RelativeLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    public TextView actionButton;

    /**
     * Set by showNotice and read by onClick, which forwards it only when non-empty.
     */
    public String  actionUrl;
    public StringCloseListener listener;

    public FaultNoticeView(Context context) {
        super(context);
        initView();
    }
    public FaultNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the params below apply to FaultNoticeView itself, centering it in a RelativeLayout
        // parent.
        View view = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutId(getContext(),"mio_force_intercept_view"), this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        View lineView = view.findViewById(ResourceLookup.getViewId(getContext(),"line_view"));
        titleView = view.findViewById(ResourceLookup.getViewId(getContext(),"fault_notice_title"));
        TextView okBtn = view.findViewById(ResourceLookup.getViewId(getContext(),"fault_notice_okbtn"));
        actionButton = view.findViewById(ResourceLookup.getViewId(getContext(),"fault_notice_actionbtn"));
        contentView = view.findViewById(ResourceLookup.getViewId(getContext(),"fault_notice_content"));

        // In night mode the divider and close button are recolored after DarkModeHelper processes
        // the view; otherwise the layout's own colors stay.
        if(isDarkMode()){
            DarkModeHelper.getInstance().resetDarkMode(getContext(), this);
            lineView.setBackgroundColor(getResources().getColor(ResourceLookup.getColorId(getContext(),"text_color_white_10")));
            okBtn.setBackground(getResources().getDrawable(ResourceLookup.getDrawableId(getContext(),"mio_bg_12_raduis_solid_2ea2e6")));
        }

        okBtn.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Reported on each construction, before showNotice runs; through build(), the strategy id
        // below is stored in the page event's curPageEventId.
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(4161).build());
        SdkDataReporter.reportPageView(new PageStatEvent.PageStatEventBuilder().setCurPageEventStrategyId("login_force_intercept_view").build());
    }

    public void showNotice(SdkInitResult.CrashNotice crashNotice){
        // A null notice leaves the previous text and button visibility as they were.
        if(crashNotice == null){
            return;
        }
        String title = crashNotice.c();
        titleView.setText(title);
        String content = crashNotice.d();
        contentView.setText(content);
        actionUrl = crashNotice.e();
        // A null or empty URL hides the action button and any other text shows it, so a notice
        // without a URL offers only the close button.
        if(TextUtils.isEmpty(actionUrl)){
            actionButton.setVisibility(GONE);
        }else {
            actionButton.setVisibility(VISIBLE);
        }
    }

    public final boolean isDarkMode(){
        return (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared to ResourceLookup results rather than constants, so each click repeats
        // the lookups by name.
        int i = v.getId();
        if (i == ResourceLookup.getViewId(getContext(), "fault_notice_okbtn")) {
            // Both events are reported whether or not a listener is set.
            SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(4162).build());
            SdkDataReporter.reportClick(new PageStatEvent.PageStatEventBuilder().setCurPageEventStrategyId("login_force_intercept_view").setCurPageEventLoginType("login_force_intercept_view_close").build());
            if (listener != null) {
                listener.onClose();
            }
        } else if (i == ResourceLookup.getViewId(getContext(), "fault_notice_actionbtn")) {
            // Code 4163 and the click are reported even when the URL is empty; only the forwarding
            // depends on the URL and the listener.
            SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(4163).build());
            SdkDataReporter.reportClick(new PageStatEvent.PageStatEventBuilder().setCurPageEventStrategyId("login_force_intercept_view").setCurPageEventLoginType("login_force_intercept_view_read").build());
            if (!TextUtils.isEmpty(actionUrl)) {
                if (listener != null) {
                    listener.onMessage(actionUrl);
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops clicks from reaching the host.
     */
    public void setListener(StringCloseListener listener){
        this.listener = listener;
    }
}
