/*
 * Runs a single SDK instance that, once `init` is called, drives a registration sequence on the
 * main thread and reports events over HTTP. Events reported before registration succeeds wait in
 * `pendingEvents` and are sent by `flushPendingEvents` after a successful register response. The
 * registration flag and global id are kept in fields and persisted through `SpUtils`, so both
 * survive restarts. `init` must come first: `reportEvent` drops events until then, and the lookups
 * need `context`. Failed registrations call `retryRegister`, which restarts `scheduleRegister` up
 * to a fixed count.
 */
package app.turbo.core;

import model.ReportEvent;
import model.Response;

import callback.RequestCallback;

import device.NonNull;

import util.Logger;
import util.Validator;
import util.SpUtils;
import util.AntiAddictionManager;

import app.turbo.sdk.net.HttpManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import config.AntiChecker;

import manager.ConfigManager;

public class TurboSdk {

    public Context context;
    public String appId;
    public String appName;
    public String channel;
    public String packageName;

    /**
     * Set once inside synchronized `init` but read without a lock in `reportEvent`, so volatile
     * makes the write visible to other threads.
     */
    public volatile boolean initialized;
    public volatile boolean registered;
    public volatile int retryCount = 0;

    /**
     * Holds events reported after `init` but before registration succeeds, in the order they were
     * reported.
     */
    public final List<ReportEvent> pendingEvents =
            Collections.synchronizedList(new ArrayList<>());

    /**
     * An empty value means not fetched yet; `getOaid` fills it on first use.
     */
    public static String oaid = "";

    public static String globalId = "";

    /**
     * Every delayed registration step is posted here, so they all run on the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TurboSdk() {
    }

    /**
     * Enum class initialization creates the single instance once and is thread-safe under JVM
     * rules.
     */
    public enum SdkHolder {
        INSTANCE;

        public final TurboSdk instance = new TurboSdk();

        public TurboSdk get() {
            return instance;
        }
    }

    public static TurboSdk getInstance() {
        return SdkHolder.INSTANCE.get();
    }

    public static String getCachedGlobalId() {
        return globalId;
    }

    /**
     * On a cache miss, this stores the value loaded from `SpUtils` in the field and returns it
     * passed through `AntiAddictionManager.secure`. On a cache hit, it returns the field directly.
     */
    public static String getGlobalId() {
        if (!TextUtils.isEmpty(globalId)) {
            return globalId;
        }
        // Reading preferences needs the context set by `init`.
        globalId = SpUtils.getString(getInstance().getContext(), "ks_global_id");
        return AntiAddictionManager.secure(globalId);
    }

    public static String getOaid() {
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        oaid = NonNull.getOaid(getInstance().getContext());
        Logger.i("TurboSDK", "oaid:" + oaid);
        return AntiAddictionManager.secure(oaid);
    }

    public void reportEvent(ReportEvent event) {
        // Before `init`, events are logged and discarded rather than queued.
        if (!initialized) {
            Logger.e("TurboSDK", "onEvent sdk is not init, please init first eventName:" + event.eventName);
            return;
        }
        if (!isRegistered()) {
            Logger.i("TurboSDK", "sdk is not init finish, cache add report later eventName:" + event.eventName);
            // Each event queued here also calls `scheduleRegister`, so several early events can
            // post several registration chains.
            pendingEvents.add(event);
            scheduleRegister(); // 关键：没注册时也要驱动注册
            return;
        }
        HttpManager.getInstance().sendEvent("https://ad.partner.turbo.example/api/v2/sdk/log?token=YOUR_TOKEN", event);
    }

    public synchronized void init(AntiChecker config) {

        // A second call to `init` is ignored, so the first config's values stay in effect.
        if (initialized) return;
        initialized = true;

        // Keeps the application context, so the long-lived singleton does not hold the caller's
        // context.
        this.context = config.context.getApplicationContext();
        this.appId = config.appId;
        this.appName = config.appName;
        this.channel = config.channel;
        this.packageName = context.getPackageName();

        Logger.init("KS_LOG", "1.0.13", config.debug, false);
        // 提前获取 OAID
        NonNull.getOaid(context);

        // 关键：初始化时必须触发注册/上报状态机
        scheduleRegister();
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }


    /**
     * Throttles global id requests and returns false whenever an id is already cached or stored.
     * The first call with no stored time only records the current time. After that, it returns
     * true once at least 259,200,000 ms (3 × 24 × 60 × 60 × 1000) have passed, and it resets the
     * timestamp when it does.
     */
    public boolean shouldRequestGlobalId() {
        if (!TextUtils.isEmpty(getGlobalId())) {
            return false;
        }
        long oldTime = SpUtils.getLong(context, "ks_register_get_global_id_time");
        long currentTime = System.currentTimeMillis();
        if (oldTime == 0) {
            SpUtils.putLong(getContext(), "ks_register_get_global_id_time", currentTime);
            return false;
        }
        // 距上次记录满3天才重新请求
        if ((currentTime - oldTime) >= 3 * 24 * 60 * 60 * 1000L) {
            SpUtils.putLong(getContext(), "ks_register_get_global_id_time", currentTime);
            return true;
        }
        return false;
    }

    // ================= 内部实现 =================

    public final synchronized boolean isRegistered() {
        // Checks the memory flag first, then falls back to the persisted flag from an earlier
        // successful registration.
        if (registered) return true;
        registered = SpUtils.getBoolean(context, "ks_register_success", false);
        return registered;
    }

    public final synchronized void scheduleRegister() {
        if (isRegistered()) {
            // 已注册：尝试拉 globalId（带节流）
            requestGlobalId();
        } else {
            // 设备信息齐全时延迟1秒，否则立即执行
            long delay = isReadyToRegister() ? 1000 : 0;
            // If the OAID and device info are ready at every check, the chain runs after 1 s, then
            // 5 s, then 10 s, so `registerSdk` fires about 16 s later. At any step where they are
            // not ready, `registerSdk` runs immediately instead.
            mainHandler.postDelayed(this::scheduleRegisterDelayed, delay);
        }
    }

    public final void scheduleRegisterDelayed() {
        if (isReadyToRegister()) {
            // 设备信息已就绪：延迟5秒再检查
            mainHandler.postDelayed(this::scheduleRegisterRetry, 5000);
        } else {
            registerSdk();
        }
    }

    public final void scheduleRegisterRetry() {
        if (isReadyToRegister()) {
            // 设备信息已就绪：延迟10秒再注册
            mainHandler.postDelayed(this::registerSdk, 10000);
        } else {
            registerSdk();
        }
    }

    /**
     * Both the OAID and the device info must pass `Validator.isValid`. Calling `getOaid` here also
     * fills the cached `oaid`.
     */
    public final boolean isReadyToRegister() {
        return Validator.isValid(getOaid()) && Validator.isValid(AntiAddictionManager.getDeviceInfo(context));
    }

    public final void requestGlobalId() {
        if (!shouldRequestGlobalId()) {
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Response payloadResponse) {
                Logger.d("TurboSDK", "request global success");
                // The id is cached and persisted only when the response and its data are non-null.
                // Errors are ignored, and the next attempt waits for the throttle.
                if (payloadResponse != null && payloadResponse.data != null) {
                    TurboSdk.globalId = payloadResponse.data.globalId;
                    SpUtils.putString(TurboSdk.this.getContext(), "ks_global_id", TurboSdk.getCachedGlobalId());
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        };
        HttpManager.getInstance().requestConfig("https://api.turbo.example/rest/config/client/v1/open/globalId", callback);
    }

    public final void registerSdk() {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Response payloadResponse) {
                // Registration counts as successful only when the response, its data and the
                // data's success flag are all present and true. Anything else goes to
                // `retryRegister`.
                boolean success = payloadResponse != null
                        && payloadResponse.data != null
                        && payloadResponse.data.success;

                if (!success) {
                    Logger.i("TurboSDK", "register sdk fail :" + (payloadResponse != null ? payloadResponse.errorInfo : null));
                    retryRegister();
                    return;
                }

                Logger.i("TurboSDK", "register sdk success");

                // 先持久化注册状态，再开始上报 pendingEvents
                TurboSdk.this.registered = true;
                SpUtils.putBoolean(TurboSdk.this.getContext(), "ks_register_success", TurboSdk.this.registered);
                // Overwrites any cached global id with the one from the register response.
                TurboSdk.globalId = payloadResponse.data.globalId;
                SpUtils.putString(TurboSdk.this.getContext(), "ks_global_id", TurboSdk.getCachedGlobalId());
                // `ConfigManager` is initialized before the queued events are sent.
                ConfigManager.init();
                flushPendingEvents();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i("TurboSDK", "register sdk onError errorCode:" + errorCode + "-errorMsg:" + errorMsg);
                retryRegister();
            }

        };
        HttpManager.getInstance().requestConfig("https://api.turbo.example/rest/config/client/v1/open/globalId", callback);
    }

    /**
     * Each event is removed only after sendEvent has been called for it. Events added from other
     * threads wait until the loop has finished.
     */
    public final void flushPendingEvents() {
        synchronized (pendingEvents) {
            Iterator<ReportEvent> iterator = pendingEvents.iterator();
            while (iterator.hasNext()) {
                ReportEvent event = iterator.next();
                // Removing each event only after it is sent keeps unsent events in the list if
                // `sendEvent` throws.
                HttpManager.getInstance().sendEvent("https://ad.partner.turbo.example/api/v2/sdk/log?token=YOUR_TOKEN", event);
                iterator.remove();
            }
        }
    }

    public final synchronized void retryRegister() {
        // The post-increment compares the old value, so counts 0 through 9 pass and failures
        // trigger ten reschedules. After that, only `reportEvent` still calls `scheduleRegister`
        // while unregistered.
        if (retryCount++ < 10) {
            scheduleRegister();
        }
    }
}
