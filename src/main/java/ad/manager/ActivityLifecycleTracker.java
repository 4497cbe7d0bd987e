package ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import adsdk.AdLogger;
import com.ht.adsdk.core.config.AdState;

/**
 * Activity 生命周期追踪器
 * <p/>
 * 监听宿主应用与主 Activity 的生命周期事件，
 * 并通知相应的监听器。
 * <p/>
 * 核心功能：
 * 1. 监听特定 Activity 的生命周期回调
 * 2. 计算应用可见 Activity 数量（activeCount）
 * 3. 管理应用前后台切换状态（backgroundTime）
 * 4. 记录游戏会话时间（gameLeaveTime/gameStartTime）
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /** 宿主应用的主 Activity 类名 */
    public final String activityClassName;
    /** 主 Activity 生命周期监听器 */
    public ActivityStateListener listener;
    /** 前台切换监听器：应用从后台切换到前台时触发 */
    public ForegroundListener foregroundListener;

    public static final String TAG = "HT_AD_" + ActivityLifecycleTracker.class.getSimpleName();

    /**
     * listener and foregroundListener are called without null checks. Both must be non-null.
     */
    public ActivityLifecycleTracker(String className, ActivityStateListener listener, ForegroundListener foregroundListener) {
        this.activityClassName = className;
        this.listener = listener;
        this.foregroundListener = foregroundListener;
    }

    /**
     * Activity 创建回调
     * <p/>
     * 当主 Activity 创建时触发，
     * 通知监听器。
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getLocalClassName is relative to the app package, so activityClassName must use the same
        // form, for example ".MainActivity" or "MainActivity".
        String localActivityName = activity.getLocalClassName();
        if (localActivityName.equals(activityClassName)) {
            listener.onCreated(activity);
        }
    }

    /**
     * Activity 销毁回调
     * <p/>
     * 当主 Activity 销毁时触发，
     * 通知监听器。
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        String localActivityName = activity.getLocalClassName();
        if (localActivityName.equals(activityClassName)) {
            listener.onDestroyed(activity);
        }
    }

    /**
     * Activity 暂停回调
     * <p/>
     * 当主 Activity 暂停时触发，
     * 通知监听器。
     */
    @Override
    public void onActivityPaused(Activity activity) {
        String localActivityName = activity.getLocalClassName();
        if (localActivityName.equals(activityClassName)) {
            listener.onPaused(activity);
        }
    }

    /**
     * Activity 恢复回调
     * <p/>
     * 当主 Activity 恢复时触发，
     * 通知监听器。
     */
    @Override
    public void onActivityResumed(Activity activity) {
        String localActivityName = activity.getLocalClassName();
        if (localActivityName.equals(activityClassName)) {
            listener.onResumed(activity);
        }
    }

    /**
     * Activity 保存实例状态回调
     * <p/>
     * 当系统需要保存 Activity 状态时触发。
     * 当前未实现特殊处理。
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Activity 启动回调
     * <p/>
     * 当任一 Activity 启动时触发。
     * 若为主 Activity，通知监听器启动相关事件。
     * <p/>
     * 关键逻辑：
     * 1. 若游戏退出时间超过 3 分钟，重置游戏开始时间 gameStartTime，
     *    认为用户将重新开始新的游戏会话。
     * 2. 当 activeCount 为 0 且退到后台已超过 1 秒（从后台切到前台）时，
     *    触发 foregroundListener.onForeground()。
     * 3. 增加 activeCount 计数。
     */
    @Override
    public void onActivityStarted(Activity activity) {
        String localActivityName = activity.getLocalClassName();
        if (localActivityName.equals(activityClassName)) {
            listener.onStarted(activity);
            // A gameLeaveTime of 0 means the main Activity has never stopped, so the check is
            // skipped. 3 * 60 * 1000 = 180000 ms of absence starts a new session.
            if (AdState.gameLeaveTime > 0
                    && System.currentTimeMillis() - AdState.gameLeaveTime > 3 * 60 * 1000) {
                // 认为是新游戏
                AdLogger.log("离开游戏时间过长，重新计算累计时长");
                AdState.gameStartTime = System.currentTimeMillis();
            }
        }
        // This is read before the increment, so only the first Activity to become visible sees 0.
        // A gap of 1000 ms or less counts as a switch between Activities, not a return from
        // background.
        if (AdState.activeCount.get() == 0 &&
                (System.currentTimeMillis() - AdState.backgroundTime > 1000)) {
            // 从后台切到前台
            foregroundListener.onForeground(activity);
        }
        // Each increment here must be matched by the decrement in onActivityStopped, or the
        // foreground check never sees 0 again.
        AdState.activeCount.getAndIncrement();
    }

    /**
     * Activity 停止回调
     * <p/>
     * 当任一 Activity 停止时触发。
     * 若为主 Activity，通知监听器停止相关事件。
     * <p/>
     * 关键逻辑：
     * 1. 减少 activeCount 计数。
     * 2. 若为主 Activity，记录离开游戏时间 gameLeaveTime。
     * 3. 若 activeCount 为 0（应用完全退到后台），
     *    记录后台时间 backgroundTime，用于前台切换检测。
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes first so that stopping the last visible Activity brings the count to
        // 0 below. Every Activity counts, not only the main one.
        AdState.activeCount.getAndDecrement();
        String localActivityName = activity.getLocalClassName();
        if (localActivityName.equals(activityClassName)) {
            listener.onStopped(activity);
            AdState.gameLeaveTime = System.currentTimeMillis();
        }
        // backgroundTime is set only when the count reaches 0. onActivityStarted compares against
        // it to tell a real return to the foreground from a quick switch between Activities.
        if (AdState.activeCount.get() == 0) {
            // 并非切换Activity跳转停止，而是切后台停止
            AdState.backgroundTime = System.currentTimeMillis();
        }
    }

    /**
     * 应用前台切换回调接口
     * <p/>
     * 当应用从后台切换到前台时触发。
     */
    public interface ForegroundListener {
        void onForeground(Activity activity);
    }

    /**
     * Activity 生命周期回调接口
     * <p/>
     * 定义对主 Activity 生命周期事件的回调方法。
     */
    public interface ActivityStateListener {
        /** 主 Activity 启动时 */
        void onStarted(Activity activity);
        /** 主 Activity 创建时 */
        void onCreated(Activity activity);
        /** 主 Activity 销毁时 */
        void onDestroyed(Activity activity);
        /** 主 Activity 暂停时 */
        void onPaused(Activity activity);
        /** 主 Activity 停止时 */
        void onStopped(Activity activity);
        /** 主 Activity 恢复时 */
        void onResumed(Activity activity);
    }
}
