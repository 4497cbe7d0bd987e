/*
 * Routes what a hosted web page asks of the app through one WebViewClient. Page lifecycle
 * callbacks keep the SdkWebView's current URL and loading flag in step and inject the bridge
 * script into qualifying pages. shouldOverrideUrlLoading sorts each navigation by scheme into
 * bridge messages, external activities, in-page loads or LinkHandler links, and the handle*
 * methods answer single bridge calls. Bridge messages are posted to a JsMessageHandler built
 * around this instance, and replies go back to the page as JSON passed to
 * UrlChecker.loadJavaScript, tagged with __msg_type and either __callback_id or __event_id. A URL
 * stack filled by pushUrl and drained by handlePop and getPreviousUrl drives handleBack.
 */
package webclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import account.model.SdkConfig2;

import app.config2.TestModeHelper;
import app.config2.SdkLog;

import app.core.LinkHandler;

import app.util3.ResourceUtil;

import app.device.DeviceInfo;

import app.toast.CloseListener;
import app.toast.ToastHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏中心WebView Client
 */
public class GameCenterWebViewClient extends WebViewClient {

    /**
     * Passed to every PatchProxy.proxy call below; whenever the proxy reports isSupported, the
     * method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String LOG_TAG = "GameCenterWebViewClient";

    public Context context;

    public WebViewListener bridge;

    public JsCallback pageHost;

    public SdkWebView webView;

    public SdkConfig2 sdkConfig;

    public JsMessageHandler handler;

    public static final String FLOAT_WEB_PREFIX = "miservicesdk://mifloat_web/";

    /**
     * Static, so every instance shares it. It holds the infoid query parameter of whichever page
     * finished loading last, and is null when that page has none.
     */
    public static String infoId;

    public static final String SDK_VERSION = "SDK-103";

    /**
     * True from onPageStarted until onPageFinished; setPageLoading can also change it from
     * outside.
     */
    public boolean pageLoading;

    /**
     * Cleared by handleJumpOut and set again by every pushUrl, and read through isCanGoBack.
     * handleBack asks bridge.canGoBack2 rather than this field.
     */
    public boolean canGoBack = true;

    /**
     * History of in-page URLs. pushUrl adds to it without consecutive duplicates, and handlePop
     * and getPreviousUrl remove the top.
     */
    public Stack<String> urlStack = new Stack<>();

    /**
     * True once handlePop has already removed the current page's entry, so getPreviousUrl must not
     * pop it a second time; pushUrl resets it to false.
     */
    public boolean popped = false;

    /**
     * When a page with exactly this URL finishes loading, the WebView history is cleared and this
     * is reset to null, so the clearing happens only once.
     */
    public String historyClearUrl;

    /**
     * Compared with "payment" in shouldOverrideUrlLoading to decide whether a game center link
     * with the matching action goes to bridge.openMibiPayment instead of an external activity.
     */
    public String pageAction;

    /**
     * Webview栈结构标記
     */
    public static final String STACK_TAG = "stack";

    /**
     * getPreviousUrl returns null until the first handlePop sets this flag. Until the page has
     * used pop, the stack therefore plays no part in back navigation.
     */
    public boolean stackActive = false;

    /**
     * Starts with SET_RESULT_PREFIX, so shouldOverrideUrlLoading must test it first; in the other
     * order these URLs would be consumed and dropped by the generic set-result branch.
     */
    public static final String SCENE_FETCH_QUEUE_PREFIX = "migamecenter://private/setresult/SCENE_FETCHQUEUE&";

    public static final String SET_RESULT_PREFIX = "migamecenter://private/setresult/";

    /**
     * 跳出之后传递的intent extra key值
     */
    public static final String JUMP_EXTRA_KEY = "db_jmp_rl";

    /**
     * Pending share callback id. sendShareResult replies to it once and then clears it, so a
     * second result with no new id sends nothing.
     */
    public String callbackId;

    /**
     * Reset to RESULT_NONE each time showDialog runs, and set to RESULT_OK by a positive button or
     * a list tap. The dismiss listener reports "ok" only for RESULT_OK and "cancel" for anything
     * else.
     */
    public int dialogResult = RESULT_NONE;

    public static final int RESULT_OK = -1;

    public static final int RESULT_NONE = -2;

    /**
     * Index into selectItems of the chosen option. It is reset to 0 for each select dialog, so
     * dismissing without a tap reports the first item.
     */
    public int selectedIndex = 0;

    /**
     * Maps option key to label for the select dialog. When it is not empty, the dismiss listener
     * reports a selection instead of input text.
     */
    public HashMap<String, String> selectOptions = new HashMap<String, String>();

    /**
     * Labels in the iteration order of selectOptions.values(). That is the order shown in the list
     * and the order selectedIndex refers to.
     */
    public String[] selectItems;

    /**
     * Non-null only while a submit:input dialog is built; its text becomes the reply content.
     */
    public EditText inputEditText;

    public ProgressDialog progressDialog;

    /**
     * Used by sendShareResult only when the txt argument is null.
     */
    public String defaultTxt; //默认分享txt

    /**
     * Stores every collaborator and then builds the message handler, passing it this client.
     */
    public GameCenterWebViewClient(Context context, WebViewListener bridge,
                                JsCallback pageHost, SdkWebView webView, SdkConfig2 sdkConfig) {
        this.context = context;
        this.bridge = bridge;
        this.pageHost = pageHost;
        this.webView = webView;
        this.sdkConfig = sdkConfig;
        handler = new JsMessageHandler(this);
    }

    /**
     * Leaves context null. With this constructor the prizeUrl branch of shouldOverrideUrlLoading
     * is never taken, because that branch needs a non-null context.
     */
    public GameCenterWebViewClient(WebViewListener bridge,
                                JsCallback pageHost, SdkWebView webView, SdkConfig2 sdkConfig) {
        this.bridge = bridge;
        this.pageHost = pageHost;
        this.webView = webView;
        this.sdkConfig = sdkConfig;
        handler = new JsMessageHandler(this);
    }

    /**
     * Marks a script URL as a local asset. shouldInterceptRequest answers any request that
     * contains INJECTION_MARKER_ASSET_PREFIX with the asset whose path follows that prefix,
     * instead of a network response.
     */
    public static final String INJECTION_MARKER = "**WXAILXAIMOMIinjection**";

    public static final String INJECTION_MARKER_ASSET_PREFIX = INJECTION_MARKER + "file:///android_asset/";

    /**
     * 注入一段JS到网页
     *
     * @param scriptUrl script的地址
     */
    public static void injectScript(WebView view, String scriptUrl, int introduceBridge) {
        if (PatchProxy.proxy(new Object[]{view, scriptUrl, new Integer(introduceBridge)}, null, changeQuickRedirect, true, 2171, new Class[]{WebView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a JavaScript snippet that creates a script element with the given src and appends
        // it to the document body.
        StringBuilder builder = new StringBuilder();
        builder.append("var newscript = document.createElement(\"script\");");
        builder.append("newscript.src=\"");
        builder.append(scriptUrl);
        builder.append("\";");

        // With introduceBridge 0, the script's onload calls window.JsBridge._init with a JSON
        // object holding SDK_VERSION under "version"; any other value only adds the script. If the
        // put fails, _init is still called, with no argument.
        if (introduceBridge == 0) {
            builder.append("newscript.onload=function(){window.JsBridge._init(");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("version", SDK_VERSION);
                builder.append(jSONObject.toString());
            } catch (JSONException e2) {
            }
            builder.append(");};");
        }
        builder.append("document.body.appendChild(newscript);");
        try {
            // Loading a javascript: URL runs the snippet in the current page. Errors are
            // swallowed, so a failed injection leaves the page as it is.
            view.loadUrl("javascript:" + builder.toString());
        } catch (Exception e) {
        }
    }

    public static final String SDK_TIME = "SDK_TIME";

    public static final String CALLBACK_TYPE = "callback";

    public static final int FLAG_ONE = 1;

    public static final String EVENT_TYPE = "event";

    /**
     * Matches the whole URL, ignoring case, so a dispatch URL with anything appended is not a
     * bridge message.
     */
    public static boolean isBridgeMessage(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2172, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "migamecenter://dispatch_message/".equalsIgnoreCase(url);
    }

    public final boolean isKnownScheme(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2168, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return url.startsWith("migame://") || url.startsWith("misubject://")
                || url.startsWith("miaccount://") || url.startsWith("mistartgame://")
                || url.startsWith("micharge://") || url.startsWith("mihistory://")
                || url.startsWith("migameinstall://") || url.startsWith("miservicesdk://") || url.startsWith("mihttp://");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 2165, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any load error, whatever its errorCode, replaces the content with the SdkWebView error
        // page.
        webView.showErrorPage();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 既不继续也不取消加载
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 2164, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is told first. The loading flag and current URL are updated before
        // refreshState, so the SdkWebView refreshes against the new URL.
        bridge.onPageStarted(view, url, favicon);
        pageLoading = true;
        webView.setCurrentUrl(url);
        webView.refreshState();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2163, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        bridge.onPageFinished(view, url);
        pageLoading = false;

        // The history is cleared only after the matching page has finished, so back navigation
        // cannot return to the entries that came before it.
        if (TextUtils.equals(url, historyClearUrl)) {
            view.clearHistory();
            historyClearUrl = null;
        }

        webView.refreshState();
        super.onPageFinished(view, url);
        SdkLog.info(LOG_TAG, "loading url=" + url);
        // If parsing or query lookup throws, for example on a non-hierarchical URI, infoId keeps
        // its previous value.
        try { //获取infoid
            Uri uri = Uri.parse(url);
            infoId = uri.getQueryParameter("infoid");
            SdkLog.info(LOG_TAG, "infoId = " + infoId);
        } catch (Exception e) {
        }
        // Injection is skipped in verbose test mode and for empty URLs. Otherwise the
        // percent-decoded URL must pass both UrlChecker checks before the bridge script is added
        // with introduceBridge 0, and a decoding failure is only logged.
        if (!TestModeHelper.isVerbose() && !TextUtils.isEmpty(url)) {
            try {
                String decodeUrl = URLDecoder.decode(url, "UTF-8");
                if (UrlChecker.isTrustedWebUrl(decodeUrl)) {
                    if (UrlChecker.isNotSupportUrl(decodeUrl)) {
                        SdkLog.info(LOG_TAG, "注入JS:file:///android_asset/js/jsBridge-mix.js");
                        injectScript(view, INJECTION_MARKER_ASSET_PREFIX + "js/jsBridge-mix.js", 0);
                    } else {
                        SdkLog.info(LOG_TAG, "无须注入 Jsbridget");
                    }
                }
            } catch (Exception e) {
                Log.w("", "", e);
            }
        }
    }

    public void onMenuEventNoop() {
    }

    /**
     * Opens data.url with ACTION_VIEW in whichever app resolves it. It does nothing for a null
     * view or null data, logs an error when url is empty, logs instead of throwing when no
     * activity can handle it, and sends no reply to the page.
     */
    public void handleOpenUrl(WebView view, String id, String tag, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{view, id, tag, data}, this, changeQuickRedirect, false, 2186, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            if (data != null) {
                Context context = view.getContext();
                String url = data.optString("url");

                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.w("", "", e);
                    }
                } else {
                    SdkLog.error("url is null");
                }
            }
        }
    }

    /**
     * Sends an event whose id is eventId with "sys:" in front, e.g. eventId "resume" gives
     * __event_id "sys:resume". The null check is on view, but the message goes to
     * webView.getWebView().
     */
    public void sendSysEvent(WebView view, String eventId) {
        if (PatchProxy.proxy(new Object[]{view, eventId}, this, changeQuickRedirect, false, 2189, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("__msg_type", "event");
            StringBuilder sb = new StringBuilder();
            sb.append("sys:");
            sb.append(eventId);
            jSONObject.put("__event_id", sb.toString());
        } catch (Exception e) {
        }
        UrlChecker.loadJavaScript(webView.getWebView(), jSONObject.toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2166, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // Starts from the framework's response and replaces it only for marked asset URLs; if the
        // asset cannot be opened, the default is returned.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        if (url != null && url.contains(INJECTION_MARKER) && url.contains(INJECTION_MARKER_ASSET_PREFIX)) {
            // Everything after the marker prefix is the asset path. For injectScript's src,
            // INJECTION_MARKER_ASSET_PREFIX + "js/jsBridge-mix.js", the asset opened is
            // "js/jsBridge-mix.js".
            int start = url.indexOf(INJECTION_MARKER_ASSET_PREFIX) + INJECTION_MARKER_ASSET_PREFIX.length();
            String assetPath = url.substring(start, url.length());
            SdkLog.debug("BaseWebViewClient", "assetPath=" + assetPath);
            try {
                response = new WebResourceResponse("application/javascript", "UTF8",
                        view.getContext().getAssets().open(assetPath));
            } catch (Exception e) {
                Log.w("", "", e);
            }
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2167, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // The order of branches matters: bridge dispatch and the two set-result prefixes are
        // tested before the scheme type, and anything unmatched falls through to LinkHandler.
        // Every handled branch returns true, which stops the WebView from loading the URL itself.
        UiUtils.SchemeType type = UiUtils.getSchemeType(url);
        if (isBridgeMessage(url)) {
            // Message 256 carries only the WebView as obj.
            Message msg = handler.obtainMessage(256, view);
            handler.sendMessage(msg);
            return true;
        } else if (url.startsWith(SCENE_FETCH_QUEUE_PREFIX)) {
            // Message 257 also puts the text after the prefix under "url" in its data bundle; e.g.
            // the prefix followed by "abc" posts "abc".
            int start = url.indexOf(SCENE_FETCH_QUEUE_PREFIX) + SCENE_FETCH_QUEUE_PREFIX.length();
            Message msg = handler.obtainMessage(257, view);
            msg.getData().putString("url", url.substring(start));
            handler.sendMessage(msg);
            return true;
        } else if (url.startsWith(SET_RESULT_PREFIX)) {
            // All other set-result URLs are consumed without any action.
            return true;
        } else if (type == UiUtils.SchemeType.GAMECENTER) {
            // Only an action=mibi link while pageAction is "payment" goes to the listener. Every
            // other game center link goes to an external activity if one resolves, and to
            // LinkHandler if none does.
            Uri uri = Uri.parse(url);
            String action = uri.getQueryParameter("action");
            //用户中心支付跳转到米币购买
            if (!TextUtils.isEmpty(action) && action.equals("mibi") && !TextUtils.isEmpty(pageAction) && pageAction.equals("payment")) {
               bridge.openMibiPayment(view, url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity is checked first, so startActivity is never tried for an intent
                // with no handler. The listener is told before the activity starts.
                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                    bridge.onStartExternalActivity();
                    view.getContext().startActivity(intent);
                } else {
                    LinkHandler.openLink(view.getContext(), url, "游戏中心");
                }
            }
            return true;
        } else if (type == UiUtils.SchemeType.MIBICENTER) {
            //拦截，不加载
            return true;
        } else if (type == UiUtils.SchemeType.HTTP) {
            // HTTP links are loaded explicitly in this same view and true is returned, which keeps
            // them in the page instead of handing them to the system.
            view.loadUrl(url);
            return true;
        } else if (type == UiUtils.SchemeType.MIGAMESDK) {
            // Three outcomes, in order of priority. A non-empty fullScreenWebUrl opens that URL. A
            // prizeUrl, with the conditions below, closes the listener and opens the prize page.
            // Otherwise the result parameter, possibly null, goes to bridge.onLoadUrl.
            Uri uri = Uri.parse(url);
            String fullScreenWebUrl = uri.getQueryParameter("fullScreenWebUrl");
            if (!TextUtils.isEmpty(fullScreenWebUrl)) {
                if (!TextUtils.isEmpty(fullScreenWebUrl)) {
                    try {
                        URLDecoder.decode(fullScreenWebUrl, "UTF-8");
                    } catch (Throwable e) {
                       SdkLog.error("Full screen web url decode failed!!!");
                    }
                    LinkHandler.openLink(view.getContext(), fullScreenWebUrl, "此");
                }
                return true;
            }
            String resultParam = uri.getQueryParameter("result");
            String prizeUrl = uri.getQueryParameter("prizeUrl");

            try {
                if (!TextUtils.isEmpty(prizeUrl)) {
                    // If decoding fails, prizeUrl keeps its raw value.
                    prizeUrl = URLDecoder.decode(prizeUrl, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                // do nothing.
            }

            if (!TextUtils.isEmpty(prizeUrl) && bridge instanceof CloseListener && context != null) {
                ((CloseListener) bridge).onClosed();
                LinkHandler.openLink(context, FLOAT_WEB_PREFIX + prizeUrl, "verify");
                return true;
            }

            bridge.onLoadUrl(resultParam);
            return true;
        }
        // Any other URL goes to LinkHandler and the listener is told. If either throws, false is
        // returned and the WebView loads the URL itself.
        try {
            LinkHandler.openLink(view.getContext(), url, "");
            bridge.onOpenLink();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing when no dialog is held. It dismisses only a dialog that is still showing, but
     * it always drops the reference.
     */
    public final void dismissProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 复制文本到剪贴板并回调JS
     */
    public void handleCopyText(WebView webview, String id, final String callbackId, JSONObject data) {
        // The reply carries only the callback id, with no params, and is sent whether or not any
        // text was copied; an empty txt leaves the clipboard unchanged.
        if (PatchProxy.proxy(new Object[]{webview, id, callbackId, data}, this, changeQuickRedirect, false, 2184, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webview == null) {
            return;
        }
        JSONObject jSONObject = data;
        String txt = jSONObject.optString("txt");
        if (!TextUtils.isEmpty(txt)) {
            ClipboardManager clipboard = (ClipboardManager) webview.getContext().getApplicationContext().getSystemService("clipboard");
            clipboard.setText(txt);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("__msg_type", CALLBACK_TYPE);
            obj.put("__callback_id", callbackId);
        } catch (JSONException e) {
            Log.w("", "", e);
        }
        UrlChecker.loadJavaScript(webview, obj.toString());
    }

    /**
     * 按JS参数显示对话框，关闭时回调JS
     */
    @TargetApi(17)
    public void showDialog(final WebView view, String id, final String callbackId, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{view, id, callbackId, data}, this, changeQuickRedirect, false, 2185, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null && data != null) {
            try {
                AlertDialog.Builder builder = null;
                // Shared dialog state is reset before building, so values from an earlier dialog
                // cannot leak into this one's reply.
                dialogResult = RESULT_NONE; //默认未确认
                inputEditText = null;
                selectOptions.clear();
                // type and title are required. If either is missing, getString throws
                // JSONException, the outer catch logs it, and no dialog is shown.
                String type = data.getString("type");
                String title = data.getString("title");
                boolean isShowCancelBtn = data.optBoolean("isShowCancelBtn", false);
                String cancelBtnTxt = data.optString("cancelBtnTxt");
                boolean isShowOkBtn = data.optBoolean("isShowOkBtn", false);
                String okBtnTxt = data.optString("okBtnTxt");
                String content = data.optString("content", "");
                boolean isLazyClose = data.optBoolean("isLazyClose", false);
                long lazyTime = data.optLong("lazyTime", 0);

                // Only three types are recognised. Any other type leaves builder null, so nothing
                // is shown and no reply is sent.
                if ("show:txt".equalsIgnoreCase(type)) {
                    builder = new AlertDialog.Builder(view.getContext());
                    if (isShowOkBtn) {
                        builder.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2193, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                SdkLog.error("ok");
                                dialogResult = RESULT_OK;
                            }

                        });
                    }
                    // Cancel has no listener: tapping it just dismisses, and dialogResult stays
                    // RESULT_NONE.
                    if (isShowCancelBtn) {
                        builder.setNegativeButton(cancelBtnTxt, null);
                    }
                } else if ("submit:input".equalsIgnoreCase(type)) {
                    builder = new AlertDialog.Builder(view.getContext());
                    if (isShowOkBtn) {
                        builder.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2194, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                SdkLog.error("ok");
                                dialogResult = RESULT_OK;
                            }

                        });
                    }
                    if (isShowCancelBtn) {
                        builder.setNegativeButton(cancelBtnTxt, null);
                    }
                    Context alertDialogContext = view.getContext();
                    inputEditText = new EditText(view.getContext());
                    inputEditText.setMaxLines(10);
                    inputEditText.setTextSize(alertDialogContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(alertDialogContext, "text_font_size_big")));
                    builder.setView(inputEditText);
                } else if ("submit:select".equalsIgnoreCase(type)) {
                    selectedIndex = 0; //默认第一个选项
                    builder = new AlertDialog.Builder(view.getContext());
                    if (isShowOkBtn) {
                        builder.setPositiveButton(okBtnTxt, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2195, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogResult = RESULT_OK;
                            }

                        });
                    }
                    if (isShowCancelBtn) {
                        builder.setNegativeButton(cancelBtnTxt, null);
                    }
                    selectOptions.clear();
                    selectItems = null;
                    // content must be a JSON object mapping key to label, and each value is read
                    // with getString.
                    JSONObject jSONObject = data.optJSONObject("content");

                    if (jSONObject != null) {
                        Iterator<String> iterator = jSONObject.keys();

                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            selectOptions.put(key, jSONObject.getString(key));
                        }
                    }

                    // With no options, no list is set. The reply then carries input text if there
                    // is any, and otherwise only "operat".
                    if (!selectOptions.isEmpty()) {
                        int i = 0;
                        Collection<String> values = selectOptions.values();
                        selectItems = new String[values.size()];

                        for (String value : values) {
                            selectItems[i++] = value;
                        }
                        // A list tap records the index and marks the result OK. AlertDialog
                        // dismisses after an item tap, which sends the reply.
                        builder.setItems(selectItems, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2196, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogResult = RESULT_OK;
                                selectedIndex = which;
                            }

                        });
                    }
                }
                if (builder != null) {
                    // An empty title falls back to the app_name string resource.
                    if (!TextUtils.isEmpty(title)) {
                        builder.setTitle(title);
                    } else {
                        builder.setTitle(view.getContext().getString(ResourceUtil.getStringId(view.getContext(), "app_name")));
                    }
                    if ("show:txt".equalsIgnoreCase(type) && !TextUtils.isEmpty(content)) {
                        builder.setMessage(content);
                    }
                    builder.setCancelable(true);
                    // Every way of closing ends here: button, back key, item tap or lazy close. So
                    // each shown dialog sends exactly one reply to callbackId.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2197, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SdkLog.error("dismiss");
                            JSONObject jSONObject2 = new JSONObject();
                            try {
                                jSONObject2.put("__msg_type", "callback");
                                jSONObject2.put("__callback_id", callbackId);
                                JSONObject obj = new JSONObject();
                                jSONObject2.put("__params", obj);

                                // For a select dialog, the chosen label is mapped back to the
                                // first key with an equal value. Example: options
                                // {"a":"Red","b":"Blue"} with Blue tapped reply
                                // {"content":{"b":"Blue"},"operat":"ok"}. If two keys share a
                                // label, the one met first is reported.
                                if (!selectOptions.isEmpty()) {
                                    String selectOption = selectItems[selectedIndex];
                                    String selectKey = "";
                                    Set<String> keys = selectOptions.keySet();

                                    for (String key : keys) {
                                        if (selectOption.equals(selectOptions.get(key))) {
                                            selectKey = key;
                                            break;
                                        }
                                    }
                                    JSONObject o = new JSONObject();
                                    o.put(selectKey, selectOption);
                                    obj.put("content", o);
                                } else if (inputEditText != null) {
                                    obj.put("content", inputEditText.getEditableText().toString());
                                }
                                obj.put("operat", (RESULT_OK == dialogResult) ? "ok" : "cancel");
                            } catch (JSONException e) {
                                // do nothing.
                            }
                            UrlChecker.loadJavaScript(view, jSONObject2.toString());
                        }

                    });
                    final Dialog dialog = builder.show();

                    // Lazy close needs both the flag and a positive lazyTime. The delayed dismiss
                    // also runs the listener and reports "cancel" unless the user had already
                    // chosen OK.
                    if (isLazyClose && lazyTime > 0) {
                        ToastHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2198, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }, lazyTime);
                    }
                }
            } catch (Exception e) {
                Log.w("", "", e);
            }
        }
    }

    /**
     * 回调JS设备imei
     */
    public void handleGetImei(WebView view, String id, String callbackId, JSONObject netJsonObject) {
        if (PatchProxy.proxy(new Object[]{view, id, callbackId, netJsonObject}, this, changeQuickRedirect, false, 2188, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || netJsonObject == null) {
            return;
        }
        // A reply is sent only when type is "base"; any other type gets no callback. The value is
        // read from DeviceInfo.imei at the time of the call.
        String param = netJsonObject.optString("type");
        if ("base".equals(param)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("__msg_type", CALLBACK_TYPE);
                jsonObject.put("__callback_id", callbackId);

                JSONObject jsonObjectParams = new JSONObject();
                jsonObject.put("__params", jsonObjectParams);

                jsonObjectParams.put("imei", DeviceInfo.imei);
            } catch (Exception e) {
                Log.w("", "", e);
            }
            UrlChecker.loadJavaScript(view, jsonObject.toString());
        }
    }

    public void handleBack(WebView view, String id, String callbackId, JSONObject netJsonObject) {
        if (PatchProxy.proxy(new Object[]{view, id, callbackId, netJsonObject}, this, changeQuickRedirect, false, 2173, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        if (bridge.canGoBack2()) { //可后退则优先pop stack，若stack为空则尝试webview back
            // getPreviousUrl returns null until handlePop has made the stack active. Until then
            // this falls back to WebView history, and after that to finishing the Activity.
            String url = getPreviousUrl();

            if (!TextUtils.isEmpty(url)) {
                webView.loadUrlInPage(url);
            } else {
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    Context context = view.getContext();
                    // The page is finished only when the view was created with an Activity
                    // context; otherwise nothing happens.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        } else { //不可后退则直接finish掉
            Context context = view.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public void handleStartEvent(WebView view, String id, String tag, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{view, id, tag, data}, this, changeQuickRedirect, false, 2180, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        onMenuEventNoop();
    }

    public void handlePlayVideo(WebView view, String id, String callbackId, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{view, id, callbackId, data}, this, changeQuickRedirect, false, 2177, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || data == null) {
            return;
        }
        // Without a url key, no reply is sent. playVideo catches its own start failures, so "fail"
        // is reported only when reading url throws.
        if (data.has("url")) {

            JSONObject resultParams = new JSONObject();
            try {
                String url = data.getString("url");
                String title = data.optString("title");
                playVideo(view.getContext(), url, title);
                resultParams.put("msg", "success");
            } catch (Exception e) {
                Log.w("", "", e);
                try {
                    resultParams.put("msg", "fail");
                } catch (JSONException e1) {
                    Log.w("", "", e1);
                }
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("__msg_type", CALLBACK_TYPE);
                obj.put("__callback_id", callbackId);
                obj.put("__params", resultParams);
            } catch (JSONException e) {
                Log.w("", "", e);
            }
            UrlChecker.loadJavaScript(view, obj.toString());
        }
    }

    /**
     * 按包名启动游戏
     */
    public static void openGame(WebView view, String s, String s2, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{view, s, s2, data}, null, changeQuickRedirect, true, 2176, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the package's launch intent in a new task. A package with no launch intent yields
        // null, and then nothing happens. No reply goes to the page.
        String pkg = data.optString("packageName");
        if (TextUtils.isEmpty(pkg)) {
            Log.i("wetKit", "open_game params error");
            return;
        }
        if (!TextUtils.isEmpty(pkg)) {
            Context context = view.getContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.w("", "", e);
                }
            }
        }
    }

    public static void playVideo(Context context, String url, String title) {
        if (PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 2192, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        SdkLog.info("GameCenterUtil", "playVideo=" + url);
        // Uses a custom VIDEO_PLAY action with an optional title extra. If no activity handles it,
        // the exception is swallowed.
        Intent intent = new Intent("duokan.intent.action.VIDEO_PLAY");
        intent.setData(Uri.parse(url));

        if ((!TextUtils.isEmpty(title))) {
            intent.putExtra("mediaTitle", title);
        }
        try {
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public void handleClientMethod(WebView view, String id, String callbackId, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{view, id, callbackId, data}, this, changeQuickRedirect, false, 2182, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || data == null) {
            return;
        }
        SdkLog.info("client_method_execute", "parmas=" + data.toString());
        data.optString("param");
        String method = data.optString("method");
        // Only two method names are recognised, and others are ignored. closeCurrentPage finishes
        // the hosting Activity; when param.jump is not empty, it first sets RESULT_OK with jump
        // under JUMP_EXTRA_KEY for the caller's onActivityResult.
        if (TextUtils.equals(method, "closeCurrentPage")) {
            JSONObject jsonParam = data.optJSONObject("param");
            Intent intent = null;
            if (jsonParam != null) {
                String jump = jsonParam.optString("jump");

                if (!TextUtils.isEmpty(jump)) {
                    intent = new Intent();
                    intent.putExtra(GameCenterWebViewClient.JUMP_EXTRA_KEY, jump);
                }
            }
            Context context = view.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;

                if (intent != null) {
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                activity.finish();
            }
        } else if (TextUtils.equals(method, "login_risk_verify")) {
            // Passes param.result to bridge.onLoadUrl, or an empty string when result is absent.
            JSONObject jsonParam = data.optJSONObject("param");
            if (bridge != null
                    && jsonParam != null) {
                bridge.onLoadUrl( jsonParam.optString("result") );
            }
        }
    }

    public void handleNotifyBackKey(WebView view, String id, String tag, JSONObject netJsonObject) {
        if (PatchProxy.proxy(new Object[]{view, id, tag, netJsonObject}, this, changeQuickRedirect, false, 2190, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || netJsonObject == null) {
            return;
        }
        // Sets the SdkWebView's answer-key-back flag to false, and handleCloseBackKey sets it to
        // true. Both need a non-null payload even though they never read it.
        SdkLog.error("webview client:notify_back_key");
        SdkWebView sdkWebView = webView;
        if (sdkWebView != null && ((sdkWebView) instanceof SdkWebView)) {
            ((SdkWebView) sdkWebView).setAnswerKeyBack(false);
        }
    }

    public void handleCloseBackKey(WebView view, String id, String tag, JSONObject netJsonObject) {
        if (PatchProxy.proxy(new Object[]{view, id, tag, netJsonObject}, this, changeQuickRedirect, false, 2191, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || netJsonObject == null) {
            return;
        }
        SdkLog.error("webview client:close_back_key");
        SdkWebView sdkWebView = webView;
        if (sdkWebView != null && ((sdkWebView) instanceof SdkWebView)) {
            ((SdkWebView) sdkWebView).setAnswerKeyBack(true);
        }
    }

    public void handleClientLog(WebView view, String id, String tag, JSONObject netJsonObject) {
        if (PatchProxy.proxy(new Object[]{view, id, tag, netJsonObject}, this, changeQuickRedirect, false, 2181, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || netJsonObject == null || netJsonObject == null) {
            return;
        }
        // Logs the info field, or the whole payload when info is absent.
        SdkLog.debug("client_log", netJsonObject.optString("info", netJsonObject.toString()));
    }

    public void handleJumpOut(WebView view, String id, String tag, JSONObject netJsonObject) {
        if (PatchProxy.proxy(new Object[]{view, id, tag, netJsonObject}, this, changeQuickRedirect, false, 2175, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkLog.error("history_jumpout_webview mCurrPageCanGoback = false");
        // Only clears the flag; the next pushUrl sets it again.
        canGoBack = false;
    }

    /**
     * These handlers accept the call and send nothing back, so any page callback waiting on them
     * never fires.
     */
    public final void ignoreJsCall(WebView view, String id, String tag, JSONObject netJsonObject) {
        //do nothing
    }

    public void handleGetSystemInfo(WebView view, String id, String callbackId, JSONObject netJsonObject) {
        //do nothing
    }

    public void handleSubscribeSystemEvent(WebView view, String id, String callbackId, JSONObject netJsonObject) {
        //do nothing
    }

    public void handleUnsupportedCall(WebView view, String id, String tag, JSONObject netJsonObject) {
        //do nothing
    }

    public void handleReservedCall(WebView view, String id, String tag, JSONObject netJsonObject) {
        //do nothing
    }

    /**
     * 调用JS分享回调
     */
    public void sendShareResult(WebView webView, String txt, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{webView, txt, imgUrl}, this, changeQuickRedirect, false, 2187, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }

        // Sends only when a callback id is pending, then clears it. txt falls back from the
        // argument to defaultTxt to "", e.g. a null txt with defaultTxt "hi" sends "hi". A null
        // imgUrl makes JSONObject.put drop the key.
        if (callbackId != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("__msg_type", CALLBACK_TYPE);
                jsonObject.put("__callback_id", callbackId);
                JSONObject jsonObjectParams = new JSONObject();
                jsonObject.put("__params", jsonObjectParams);
                jsonObjectParams.put("imgUrl", imgUrl);
                if (txt == null) {
                    if (TextUtils.isEmpty(defaultTxt)) {
                        jsonObjectParams.put("txt", "");
                    } else {
                        txt = defaultTxt;
                        jsonObjectParams.put("txt", txt);
                    }
                } else {
                    jsonObjectParams.put("txt", txt);
                }
            } catch (Exception e) {
                Log.w("", "", e);
            }
            UrlChecker.loadJavaScript(webView, jsonObject.toString());
            callbackId = null;
        }
    }

    public void sendWeiboShareEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same event shape as sendSysEvent, but with a fixed id, and it needs webView to be set.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("__msg_type", "event");
            jSONObject.put("__event_id", "menu:share:weibo");
        } catch (Exception e) {
        }
        UrlChecker.loadJavaScript(webView.getWebView(), jSONObject.toString());
    }

    public void sendMenuShowEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fixed event id "menu:show", sent to the SdkWebView's inner view.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("__msg_type", "event");
            jSONObject.put("__event_id", "menu:show");
        } catch (Exception e) {
        }
        UrlChecker.loadJavaScript(webView.getWebView(), jSONObject.toString());
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    public void setPageLoading(boolean b) {
        pageLoading = b;
    }

    public String getPageAction() {
        return pageAction;
    }

    public void setPageAction(String pageAction) {
        this.pageAction = pageAction;
    }

    public void pushUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2170, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        canGoBack = true;
        popped = false;

        // Consecutive duplicates are skipped: pushing A, A, B leaves [A, B]. Every call, duplicate
        // or not, sets canGoBack and clears popped.
        if (urlStack.isEmpty()) {
            urlStack.push(url);
            SdkLog.info(STACK_TAG, "push : " + url);
        } else if (!TextUtils.equals(url, urlStack.peek())) {
            urlStack.push(url);
            SdkLog.info(STACK_TAG, "push : " + url);
        }
    }

    public String getPreviousUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2169, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unless handlePop has already removed it, the top entry is popped as the current page,
        // and the new top is the page to go back to. Example: [A, B, C] with popped false removes
        // C and returns B; a single entry is popped and null returned.
        if (!stackActive) {
            return null;
        }
        if (urlStack.isEmpty()) {
            return null;
        }
        if (!popped) {
            SdkLog.info(STACK_TAG, "pop : " + urlStack.pop());
        }
        if (urlStack.isEmpty()) {
            return null;
        }
        return urlStack.peek();
    }

    public void handlePop(WebView view, String id, String callbackId, JSONObject netJsonObject) {
        if (PatchProxy.proxy(new Object[]{view, id, callbackId, netJsonObject}, this, changeQuickRedirect, false, 2174, new Class[]{WebView.class, String.class, String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the current entry and sets popped, so the next getPreviousUrl does not pop
        // again. On an empty stack it still sets popped and activates the stack; the first call is
        // what turns on stack-based back navigation.
        if (!urlStack.empty()) {
            SdkLog.info(STACK_TAG, "pop : " + urlStack.peek());
            urlStack.pop();
        }
        popped = true;

        if (!stackActive) {
            stackActive = true;
        }
    }

    /**
     * Takes effect at the next onPageFinished whose URL matches exactly under TextUtils.equals.
     */
    public void setHistoryClearUrl(String historyClearUrl) {
        this.historyClearUrl = historyClearUrl;
    }

}
