/*
 * String constants naming report channels; gameCenter is the default channel in ReportData.
 */
package app.report;

public interface ReportSources {
    String gameCenter = "gamecenter";
    String downloadTask = "downloadtask";
    String xmClient = "xm_client";
    String xmInstall = "xm_install";
    String adsReport = "adsreport";
}
