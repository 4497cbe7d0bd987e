/*
 * Handles two bridge messages for a WebViewClient that it holds only weakly. MSG_LOAD_JS carries a
 * WebView and schedules a short-delayed script load that calls the page's JsBridge._fetchQueue().
 * MSG_CALL_METHOD carries the WebView plus a Base64 string under "url". That string is decoded
 * into a JSON array of calls, and each call is dispatched by reflection to a public method on the
 * client's class. Once the client has been collected, every message is dropped.
 */
package webclient;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import app.config2.SdkLog;

import app.device2.Base64Util2;

import app.toast.ToastHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsMessageHandler extends Handler {
    public static final String KEY_CALLBACK = "callback";
    public static final int MSG_LOAD_JS = 0x100;
    public static final int MSG_CALL_METHOD = 0x101;
    public static final String KEY_MSG_TYPE = "__msg_type";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_FUNC = "func";
    public static final String KEY_CALLBACK_ID = "__callback_id";
    public static final String KEY_EVENT_ID = "__event_id";
    public static final String TYPE_EVENT = "event";
    public static final String SETRESULT_PREFIX = "migamecenter://private/setresult/";
    public static final String FETCHQUEUE_URL = SETRESULT_PREFIX + "SCENE_FETCHQUEUE&";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_PARAM = "param";
    public static final String KEY_TAG_URL = "tagurl";
    public static final String KEY_PARAMS_ALT = "__params";
    public static final String KEY_SECRET_KEY = "secertKey";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak, so a pending message never keeps the client alive; handleMessage returns early once
     * get() yields null.
     */
    public WeakReference<WebViewClient> clientRef;

    public JsMessageHandler(WebViewClient client) {
        super();
        clientRef = new WeakReference<>(client);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 2155, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);
        if (clientRef.get() == null)  return;
        if (msg == null)
            return;
        switch (msg.what) {
            case MSG_LOAD_JS:
                // msg.obj must be the WebView or null (null skips the load); any other type throws
                // ClassCastException here.
                final WebView w = (WebView) msg.obj;
                if (w != null) {
                    // The load runs 50 ms later on ToastHandler's instance, not on this handler; w
                    // is final so the anonymous Runnable can capture it.
                    ToastHandler.getInstance().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2156, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            String url = "javascript:JsBridge._fetchQueue();";
                            SdkLog.error("load:" + url);
                            try {
                                if (w != null) {
                                    w.loadUrl(url);
                                }
                            } catch (Exception t) {
                                Log.w("", "", t);
                            }

                        }
                    }, 50);

                }
                break;
            case MSG_CALL_METHOD:
                WebView view = (WebView) msg.obj;
                String arg = msg.getData().getString("url");
                try {
                    arg = new String(Base64Util2.decode(arg));
                    JSONArray list = new JSONArray(arg);
                    SdkLog.error(list.toString());
                    JSONObject obj = null;
                    String func;
                    String msgType;
                    Class[] finalClazz = null;
                    Object[] finalParams = null;
                    String methodType = null;
                    // Uses the runtime class, so methods declared on a subclass are reachable;
                    // getMethod finds only public methods, inherited ones included.
                    Class clazz = clientRef.get().getClass();

                    int counts = list.length();
                    for (int i = 0; i < counts; i++) {
                        obj = list.getJSONObject(i);
                        SdkLog.error(obj.toString());
                        msgType = obj.optString(KEY_MSG_TYPE);
                        SdkLog.error(msgType);
                        // getString and getJSONObject sit outside the inner try, so an entry
                        // without func or params throws JSONException to the outer catch and skips
                        // every later entry.
                        func = obj.getString(KEY_FUNC);
                        JSONObject jsonObj = obj.getJSONObject(KEY_PARAMS);
                        // Every target must take exactly (WebView, String, String, JSONObject);
                        // slots 0 and 3 are always the view and params, slots 1 and 2 are filled
                        // per type below.
                        finalClazz = new Class[]{WebView.class, String.class, String.class, JSONObject.class};
                        finalParams = new Object[4];
                        finalParams[0] = view;
                        finalParams[3] = jsonObj;
                        try {
                            Method method = clazz.getMethod(func, finalClazz);
                            method.setAccessible(true);
                            // For "call" or "event" (any case) slot 1 is "callback" and slot 2 is
                            // __callback_id or __event_id, empty when absent; other types find the
                            // method but never invoke it. Example:
                            // {"__msg_type":"call","func":"f","__callback_id":"7","params":{}}
                            // invokes f(view, "callback", "7", {}).
                            if ("call".equalsIgnoreCase(msgType)) {
                                methodType = KEY_CALLBACK;
                                finalParams[1] = methodType;
                                String callbackId = obj.optString(KEY_CALLBACK_ID);
                                SdkLog.error("callbackId:" + callbackId);
                                finalParams[2] = callbackId;
                                method.invoke(clientRef.get(), finalParams);
                            } else if (TYPE_EVENT.equalsIgnoreCase(msgType)) {
                                methodType = KEY_CALLBACK;
                                finalParams[1] = methodType;
                                String eventId = obj.optString(KEY_EVENT_ID);
                                SdkLog.error("eventId:" + eventId);
                                finalParams[2] = eventId;
                                method.invoke(clientRef.get(), finalParams);
                            }
                        } catch (Throwable t) {
                            Log.w("", "", t);
                        }
                    }
                } catch (JSONException e) {
                    Log.w("", "", e);
                }
                break;
            default:
        }
    }
}
