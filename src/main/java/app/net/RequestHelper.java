/*
 * Sends form-encoded POST requests on a background thread and reports the outcome to a
 * ResultCallback on the main thread, and builds the common map of device and client fields that
 * requests carry. post2 calls onStart on the caller's thread, encodes params with
 * buildQueryString, and sends through HttpUtils. It then posts onError or onSuccess, followed by
 * onFinish, through the shared main-looper handler. Each method first asks PatchProxy; when the
 * result reports isSupported, the method returns at once, or returns the proxy's result, instead
 * of running its own body. instance and appContext stay null until init has run.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.device.DeviceInfo;

import app.net2.HttpUtils;
import app.net2.HttpResponse;

import app.config2.TestModeHelper;

public class RequestHelper {
    /**
     * Set by init; volatile so a write made on one thread is visible to readers on others.
     */
    public static volatile RequestHelper instance;

    public static Context appContext;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound to the main looper so the runnables posted from post2's worker thread deliver
     * callbacks on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestHelper(Context context) {
        this.appContext = context;
    }

    public RequestHelper getInstance() {
        return instance;
    }


    /**
     * 初始化动作
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 750, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the first call creates the instance; later calls keep the context passed the first
        // time.
        if (null == instance) {
            instance = new RequestHelper(context);
        }
    }


    public static void post2(String url, Map<String, String> params, ResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, params, callback}, null, changeQuickRedirect, true, 751, new Class[]{String.class, Map.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }


        // onStart runs synchronously on the calling thread before the worker starts, so it comes
        // before every other callback.
        callback.onStart();
        new Thread(new Runnable() {

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 754, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                byte[] content = null;
                try {
                    // The sorted query string becomes the UTF-8 request body; if encoding throws,
                    // content stays null and the branch below reports an error.
                    content = buildQueryString(params).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                if (null == content) {
                    //callback Fail
                    getMainHandler().post(new Runnable(
                            
                    ) {


                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 755, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            callback.onError("http 错误");
                            callback.onFinish();
                        }
                    });

                    return;
                }
                QHttpRequest request = QHttpRequest.OooO00o(url, QHttpRequest.RequestMethod.POST, content, null, false);
                HttpResponse response = new HttpUtils().sendRequest(request, false);
                getMainHandler().post(new Runnable(
                        
                ) {


                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 756, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        //call back
                        if (null == response) {
                            callback.onError("request error " + response);
                        } else if (200 != response.getResponseCode()) {
                            callback.onError("request error " + response.getErrorMessage());
                        } else {
                            // Only status 200 counts as success; the body bytes become a String
                            // using the platform default charset.
                            callback.onSuccess(new String(response.getContent()));
                        }
                        // onFinish follows whichever of onError or onSuccess fired, so it marks
                        // the end of every request that got past encoding.
                        callback.onFinish();
                    }
                });
            }


        }).start();


    }

 /**
  * Joins entries as key=value pairs in ascending key order and skips null or empty values. Each
  * pair gets a trailing '&' unless it sits at the last sorted index. Values go in as-is, with no
  * escaping. Example: {b=2, a=1} sorts to a, b and gives "a=1&b=2".
  */
 public static String buildQueryString(Map<String, String> params) {
     PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params},null,changeQuickRedirect,true,753,new Class[]{Map.class}, String.class);
     if(proxy.isSupported){
     
         return (String) proxy.result;

     }
     String qStr = "";
        List<String> names = new ArrayList<String>(params.keySet());
        // Sorting the keys makes the output independent of the map's iteration order, so maps with
        // equal entries yield equal strings.
        Collections.sort(names);

        for (int i = 0; i < names.size(); i++) {
            String key = names.get(i);
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            if (i == names.size() - 1) {
                qStr = qStr + key + "=" + value;
            } else {
                qStr = qStr + key + "=" + value + "&";
            }

        }
        return qStr;
    }

  /**
   * Builds a new mutable map on each call. nonceStr and timeStamp change every time, taken from a
   * random UUID and the current epoch milliseconds.
   */
  public static Map<String, Object> buildCommonParams(Context context) {
      
      
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 752, new Class[]{Context.class},Map.class);
      if(proxy.isSupported) {
          return (Map<String, Object>) proxy.result;
      }
      Map<String, Object> params = new HashMap<String, Object>();
      params.put("imei", DeviceInfo.imei);
        // Any exception while adding imsi is swallowed; imsi is then left out and the remaining
        // fields are still added.
        try {
            params.put("imsi", DeviceInfo.imsi);
        }catch (Exception e){
            
        }
        params.put("ua", DeviceInfo.sdkId);
      params.put("clientType", "android");
      params.put("carrierInfo", DeviceInfo.carrierInfo);
      params.put("channelId", DeviceInfo.getChannel(context));
      params.put("sdkVersion", "SDK_MI_SP_3.4.5");
      params.put("nonceStr", UUID.randomUUID().toString());
      params.put("timeStamp", "" + System.currentTimeMillis());
      params.put("publishChannel", "mi");
      params.put("oaid",DeviceInfo.waitForOaid());
      // remoteIp is added only when TestModeHelper reports verbose mode.
      if (TestModeHelper.isVerbose()) {
          params.put("remoteIp", "203.0.113.44");
      }
      return params;
  }

    public static Handler getMainHandler() {
        return mainHandler;
    }

}
