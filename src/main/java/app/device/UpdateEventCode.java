/*
 * Statistic codes for the patch update flow, three per stage (start, success, failure), running
 * consecutively from 8100. PatchUpdater's callback reports the same values as literals rather than
 * through these constants, so changing a value here does not change what is reported.
 */
package app.device;

/**
 * 更新模块（patch）统计事件码
 */
public class UpdateEventCode {
    public static final int PATCH_START = 8100;
    public static final int PATCH_SUCCESS = 8101;
    public static final int PATCH_FAILED = 8102;

    public static final int LOCAL_START = 8103;
    public static final int LOCAL_SUCCESS = 8104;
    public static final int LOCAL_FAILED = 8105;

    public static final int REMOTE_START = 8106;
    public static final int REMOTE_SUCCESS = 8107;
    public static final int REMOTE_END_FAILED = 8108;

    public static final int REQUEST_START = 8109;
    public static final int REQUEST_SUCCESS = 8110;
    public static final int REQUEST_FAILED = 8111;

    public static final int DOWNLOAD_START = 8112;
    public static final int DOWNLOAD_SUCCESS = 8113;
    public static final int DOWNLOAD_FAILED = 8114;

    public static final int FILE_START = 8115;
    public static final int FILE_SUCCESS = 8116;
    public static final int FILE_FAILED = 8117;
}
