// Stand-in for the hot-patch library's callback (not served): the manager's log lines and the
// start and end of each patch stage.
package com.xiaomi.gamecenter.sdk.robust;

public interface MiPatchCallback {
    void log(String tag, String msg);

    void onMiPatchStart();

    void onMiPatchEnd(boolean isSuccess, String msg);

    void onMiPatchLocalStart();

    void onMiPatchLocalEnd(boolean isSuccess, String msg);

    void onMiPatchRemoteStart();

    void onMiPatchRemoteEnd(boolean isSuccess, String msg);

    void onPatchRequestStart();

    void onPatchRequestEnd(boolean isSuccess, String msg);

    void onPatchDownloadStart();

    void onPatchDownloadEnd(boolean isSuccess, String msg);

    void onPatchFileStart();

    void onPatchFileEnd(boolean isSuccess, String msg);
}
