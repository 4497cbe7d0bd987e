/*
 * Checks the user's anti-addiction state periodically on its own HandlerThread. init must run
 * first, because queryAntiState reads the stored application context. checkAntiState then queries
 * the game center service; for a minor it enables the loop and posts the first check five minutes
 * later. Each loop message queries again: if the state still matches, it posts the next check; if
 * it differs, it switches on the time limit and heartbeat reporting and stops rescheduling. Every
 * method first offers its call to PatchProxy, which can return early or supply the result.
 */
package zenvario;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.zenvario.HeartBeatReporter;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;
import app.config2.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 防沉迷loop线程
 */
public class AntiLooper implements Handler.Callback{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MSG_LOOP = 1;

    /**
     * 5 * 60 * 1000 = 300,000 ms, so checks are five minutes apart.
     */
    public static final int LOOP_INTERVAL_MS = 5 * 60 * 1000;

    /**
     * Built eagerly when the class loads, so the background thread starts then, whether or not
     * init is ever called.
     */
    public static final AntiLooper instance = new AntiLooper();

    public Handler handler;
    public HandlerThread thread;
    public Context context;
    /**
     * Only checkAntiState sets this to true, and nothing here resets it; once set, handleMessage
     * acts on every loop message.
     */
    public boolean antiEnabled;
    public UserInfo userInfo;
    public GameInfo gameInfo;

    public static AntiLooper getInstance(){
        return instance;
    }

    public AntiLooper(){
        antiEnabled = false;
        // The handler runs handleMessage on this thread, so the service queries made by the loop
        // happen off the caller's thread.
        thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    public final void scheduleLoop(int delay){
        if (PatchProxy.proxy(new Object[]{new Integer(delay)}, this, changeQuickRedirect, false, 374, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.debug("MiAntiSDK", "loop anti message delayed " + delay);
        // Each call queues its own message. stopLoop removes all pending loop messages at once.
        handler.sendEmptyMessageDelayed(MSG_LOOP, delay);
    }

    public void init(Context ctx){
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 368, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the application context instead of the one passed in, so this long-lived singleton
        // does not hold an Activity.
        context = ctx.getApplicationContext();
    }

    public void checkAntiState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This remote query runs on whichever thread calls checkAntiState, not on the loop thread.
        boolean state = queryAntiState();
        SdkLog.debug("MiAntiSDK", "init anti state : " + state);
        // A false result leaves antiEnabled unchanged and schedules nothing.
        if (state){
            antiEnabled = true;
            scheduleDefaultLoop();
        }
    }

    public void stopLoop(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SdkLog.debug("MiAntiSDK", "stop loop anti message");
        handler.removeMessages(MSG_LOOP);
    }

    public void startLoop(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The message is posted with no delay, but handleMessage ignores it unless checkAntiState
        // has already set antiEnabled.
        scheduleLoop(0);
    }

    public final void scheduleDefaultLoop(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scheduleLoop(LOOP_INTERVAL_MS);
    }

    /**
     * 从游戏中心服务查询防沉迷信息，未成年用户返回true
     */
    public final boolean queryAntiState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 375, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            IGameCenterSDK sdk = SDKConnection.getService(true);
            // No service means no answer, which is treated the same as not a minor.
            if (sdk == null) {
                return false;
            }
            String userAntiInfo = sdk.userAntiInfo();
            // A null or empty reply skips straight to the final return false.
            if (!TextUtils.isEmpty(userAntiInfo)) {
                JSONObject antiInfo = new JSONObject(userAntiInfo);
                JSONObject userJson = antiInfo.optJSONObject("userInfo");
                JSONObject deviceJson = antiInfo.optJSONObject("deviceInfo");
                JSONObject gameJson = antiInfo.optJSONObject("gameInfo");
                boolean z = false;
                // All three sections must be present; if one is missing, this returns false and
                // leaves userInfo and gameInfo as they were.
                if (userJson == null || deviceJson == null || gameJson == null) {
                    return false;
                }
                userInfo = new UserInfo(userJson.optString("fuid"), userJson.optString("openId"), userJson.optString("openSession"));
                userInfo.setPi(userJson.optString("pi"));
                // setAdult clears visitor, so setVisitor must follow it to keep the reported
                // visitor value.
                userInfo.setAdult(userJson.optBoolean("isAdult"));
                userInfo.setVisitor(userJson.optBoolean("isVisitor"));
                // Uses the context stored by init; without init this throws NullPointerException,
                // which is caught below and gives false.
                gameInfo = new GameInfo(gameJson.optString("appId"), context.getPackageName(), gameJson.optBoolean("isForceRealName"), gameJson.optBoolean("isSingleSDK"));
                AntiSdk.setStateCallback(gameInfo);
                AntiSdk.setTimeCallback(userInfo);
                AntiSdk.setAccount(gameInfo.getPackageName());
                // True only when isAdult is false or absent, since optBoolean defaults to false;
                // for example, {"isAdult":true} returns false.
                if (!userInfo.isAdult()) {
                    z = true;
                }
                return z;
            }
        } catch (RemoteException | JSONException | NullPointerException e) {
            // Remote, JSON and null-pointer failures are all logged and then return false, the
            // same answer as for an adult.
            SdkLog.error("MiAntiSDK", "check user anti state failed : " + SdkLog.getStackTraceText(e));
        }
        return false;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 369, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only MSG_LOOP, value 1, is handled; any other message is logged and refused.
        if (msg.what != 1) {
            SdkLog.error("MiAntiSDK", "unknown anti looper msg : " + msg);
            return false;
        } else if (!antiEnabled) {
            return false;
        } else {
            // antiEnabled is true here, so this branch runs whenever the query now returns false,
            // including on a failed query. It turns the limits on and returns without scheduling,
            // which ends the loop.
            if (queryAntiState() != antiEnabled) {
                SdkLog.error("MiAntiSDK", "service anti state changed, sdk continue");
                AntiSettings.timeLimitOn = true;
                HeartBeatReporter.REPORT_SWITCH = true;
                AntiSdk.setToken(context.getPackageName());
                AntiSdk.setAccount(context.getPackageName());
                return true;
            }
            // The state is unchanged, so the next check is queued five minutes out to keep the
            // loop going.
            scheduleDefaultLoop();
            return false;
        }
    }
}
