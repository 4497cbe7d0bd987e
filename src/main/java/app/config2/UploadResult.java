/*
 * Outcome of an upload request: sendLogs treats it as success only when status equals
 * NetworkSuccessStatus.OK. message carries accompanying text.
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

/**
 * 统一上传结果
 */
public class UploadResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    public NetworkSuccessStatus status;
    public String message;

    public NetworkSuccessStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
