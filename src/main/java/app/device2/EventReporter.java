/*
 * Sends one page-view statistics event carrying the given strategy id, language and login type
 * through the SDK data reporter.
 */
package app.device2;

import sdk.stat.model.PageStatEvent;
import sdk.stat.model.SdkDataReporter;

public class EventReporter {
    public static void report(String strategyId,String lang, String loginType) {
        SdkDataReporter.reportPageView(new PageStatEvent.PageStatEventBuilder()
                .setCurPageEventStrategyId(strategyId)
                .setLang(lang).setCurPageEventLoginType(loginType).build());
    }
}
