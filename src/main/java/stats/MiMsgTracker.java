package stats;

import sdk.stat.model.PageStatEvent;
import sdk.stat.model.SdkDataReporter;

/**
 * Statistics of the marquee message bar: shown, link opened, closed; the message id goes with
 * each event.
 */
public class MiMsgTracker {
    public static final String PAGE = "float_marquee_msg";

    public static void reportShow(String id) {
        SdkDataReporter.reportPageView(new PageStatEvent.PageStatEventBuilder().setCurPageEventStrategyId(PAGE).setCurPageEventId(id).build());
    }

    public static void reportClick(String id) {
        SdkDataReporter.reportClick(new PageStatEvent.PageStatEventBuilder().setCurPageEventStrategyId(PAGE).setCurPageEventLoginType(PAGE + "_click").setCurPageEventId(id).build());
    }

    public static void reportClose(String id) {
        SdkDataReporter.reportClick(new PageStatEvent.PageStatEventBuilder().setCurPageEventStrategyId(PAGE).setCurPageEventLoginType(PAGE + "_close").setCurPageEventId(id).build());
    }
}
