/*
 * A plain holder with public fields and no logic. Any field may be null, and nothing here checks,
 * encodes or orders the fields, so whoever reads them decides what is sent.
 */
package app.report;

import com.xiaomi.gamecenter.reportsdk.ReportType;

/**
 * The values a ReportDataBuilder collects before build().
 */
public class ReportParams {
    public String channel;
    public ReportType reportType;
    public String client;
    public String from;
    public String fromId;
    public String fromLabel;
    public String curPage;
    public String curPageId;
    public String position;
    public String packageName;
    public String tt;
    public String moduleId;
    public String trace;
    public String curPagePkgName;
    public String origin;
    public String sessionId;
    public String appId;
    public String appKey;
}
