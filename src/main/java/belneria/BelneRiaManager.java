/*
 * Sends the player's role through GameRequests.uploadGameRole on a dedicated background thread.
 * The first upload goes out at once; after that, at most one delayed upload waits in the queue.
 * uploadRole stores the latest role and callback in shared fields, starts a trace and posts a
 * message carrying the SDK config to UploadHandler. The handler reads the role when the message
 * runs, so calls made while an upload waits only replace the role to send. The handler maps a
 * result of 200 to onSuccess, 0 to onFailure(-124) and any other value to onFailure(-122), and
 * reports a stat event for each.
 */
package belneria;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.log.LogManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import account.model.RoleInfo;
import account.model.SdkConfig2;

import app.config2.SdkLog;
import app.config2.SdkUtils;

import app.device.OperationCallback;

import login.request.GameRequests;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;

public class BelneRiaManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last non-null callback passed to uploadRole wins; a call with null keeps the previous
     * one for the handler to use.
     */
    public OperationCallback callback;
    /**
     * Bound to the looper of its own HandlerThread, so uploads never run on the caller's thread.
     */
    public final Handler handler;
    public final String appEntryKey = "AppEntry";
    public boolean firstUpload = true;
    /**
     * Message code for an upload; the handler compares against the literal 1.
     */
    public final int uploadMessageWhat = 1;
    public final String tag = "BelneRiaManager";
    /**
     * Read by the handler when the message is processed, not when it is posted, so a delayed
     * upload sends whatever role was set last.
     */
    public static RoleInfo lastRole = null;

    /**
     * Class initialisation of this holder builds the single instance the first time getInstance
     * touches it.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final BelneRiaManager INSTANCE = new BelneRiaManager();

        public static BelneRiaManager getInstance() {
            return INSTANCE;
        }
    }

    public static BelneRiaManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1061, new Class[0], BelneRiaManager.class);
        if (result.isSupported) {
            return (BelneRiaManager) result.result;
        }
        return InstanceHolder.getInstance();
    }

    private BelneRiaManager() {
        this.callback = null;
        HandlerThread handlerThread = new HandlerThread("BelneRiaManager");
        handlerThread.start();
        this.handler = new UploadHandler(handlerThread.getLooper());
    }

    public void uploadRole(RoleInfo roleInfo, OperationCallback operationCallback, SdkConfig2 sdkConfig2) {
        if (PatchProxy.proxy(new Object[]{roleInfo, operationCallback, sdkConfig2}, this, changeQuickRedirect, false, 1062, new Class[]{RoleInfo.class, OperationCallback.class, SdkConfig2.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.info("BelneRiaManager", "BelneRiaManager_uploadRole_begin_firstUpload:" + this.firstUpload);
        if (this.handler == null) {
            return;
        }
        if (operationCallback != null) {
            this.callback = operationCallback;
        }
        // Stored before any scheduling decision, so even a call that posts nothing still changes
        // what the pending upload sends.
        lastRole = roleInfo;
        // Posts only when this is the first upload or none is queued; otherwise it drops to the
        // role-only update below.
        if (this.firstUpload || !this.handler.hasMessages(1)) {
            // Each posted upload gets a new track id and a "role" trace, which the handler ends
            // with endTrace.
            String randomId = SdkUtils.randomId();
            SdkDataReporter.setTrackId(randomId);
            LogManager.getInstance().startTrace(MiSdkContext.getContext(), "role", randomId);
            Message obtainMessage = this.handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            // Stored under "AppEntry", the key the handler checks before it uploads.
            bundle.putParcelable("AppEntry", sdkConfig2);
            obtainMessage.setData(bundle);
            SdkLog.info("BelneRiaManager", "BelneRiaManager_uploadRole_begin_firstUpload:" + this.firstUpload);
            if (this.firstUpload) {
                this.firstUpload = false;
                this.handler.sendMessage(obtainMessage);
                return;
            } else if (this.handler.hasMessages(1)) {
                return;
            } else {
                // Later uploads are sent once, five minutes after they are requested
                this.handler.sendMessageDelayed(obtainMessage, 300000L);
                return;
            }
        }
        SdkLog.info("BelneRiaManager", "BelneRiaManager_uploadRole_only_update_roleInfo");
    }

    /**
     * The next uploadRole then posts immediately even if a delayed upload is queued; that queued
     * message still runs later.
     */
    public void resetFirstUpload() {
        this.firstUpload = true;
    }

    public class UploadHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Overrides dispatchMessage rather than handleMessage; codes other than 1 go to the
         * default dispatch.
         */
        @Override // android.os.Handler
        public void dispatchMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1063, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message.what == 1) {
                SdkLog.info("BelneRiaManager", "Role_upload_start");
                // A missing bundle, config or role skips the upload and the callback but still
                // ends the trace.
                if (message.getData() != null && message.getData().containsKey("AppEntry")) {
                    SdkConfig2 sdkConfig2 = (SdkConfig2) message.getData().getParcelable("AppEntry");
                    if (sdkConfig2 != null && BelneRiaManager.getLastRole() != null) {
                        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2325).build());
                        SdkLog.info("BelneRiaManager", "RoleHandler_uploadRole_by_local_begin");
                        // Runs synchronously on the handler thread, so further queued messages
                        // wait until it returns.
                        int uploadGameRole = GameRequests.uploadGameRole(BelneRiaManager.getLastRole(), sdkConfig2);
                        SdkLog.info("BelneRiaManager", "RoleHandler_uploadRole_by_local_end_ret:" + uploadGameRole);
                        if (uploadGameRole == 200) {
                            SdkLog.info("BelneRiaManager", "RoleHandler_uploadRole_by_local_success_return_to_CP");
                            if (BelneRiaManager.getCallback(BelneRiaManager.this) != null) {
                                BelneRiaManager.getCallback(BelneRiaManager.this).onSuccess();
                            }
                            SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2328).build());
                        } else {
                            SdkLog.info("BelneRiaManager", "RoleHandler_uploadRole_by_local_fail_return_to_CP_retCode=" + uploadGameRole);
                            if (uploadGameRole != 0) {
                                if (BelneRiaManager.getCallback(BelneRiaManager.this) != null) {
                                    BelneRiaManager.getCallback(BelneRiaManager.this).onFailure(-122);
                                }
                                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2329).setUnionId(String.valueOf(uploadGameRole)).build());
                            } else {
                                if (BelneRiaManager.getCallback(BelneRiaManager.this) != null) {
                                    BelneRiaManager.getCallback(BelneRiaManager.this).onFailure(-124);
                                }
                                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2340).build());
                            }
                        }
                    }
                }
                SdkLog.info("BelneRiaManager", "RoleHandler_MSG_ROLO_UPLOAD_end");
                // Closes the trace opened in uploadRole on every upload message, whether or not
                // anything was sent.
                LogManager.getInstance().endTrace(MiSdkContext.getContext(), "role");
                return;
            }
            super.dispatchMessage(message);
        }
    }

    public static RoleInfo getLastRole() {
        return lastRole;
    }

    /**
     * Static accessor the inner handler uses to read the callback of its enclosing instance.
     */
    public static OperationCallback getCallback(BelneRiaManager belneRiaManager) {
        return belneRiaManager.callback;
    }
}
