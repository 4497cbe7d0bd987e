/*
 * String constants naming download and install events, a message-count key prefix and a track tag.
 */
package app.report;

public interface DownloadEvents {
    String downloadFinish = "downloadfinish";
    String downloadPause = "downloadPause";
    String downloadFail = "downloadFail";
    String beginDownload = "begindownload";
    String installSuccess = "installsuccess";
    String beginInstall = "begininstall";
    String opNewMsgCountPrefix = "op_newmsgcnt_";

    String track = "track";
}
