/*
 * Shows a centered, rounded WebView overlay that loads the url from the fragment arguments and
 * ends the flow through a VerifyCallback. Page commands arriving in onLoadUrl, back-key releases
 * and button clicks lead either to handleAction or straight to onComplete or onCancel, usually
 * followed by removeFragment. When the code argument is 404, handleAction keeps the fragment open
 * and swaps the WebView for a tip view. For login with AntiSettings.antiEnabled set, it shows a
 * visitor view instead, whose buttons either return to the WebView or hand visitor account state
 * to AntiSdk. Methods that open with a PatchProxy.proxy call return the proxied result and skip
 * their body when it reports isSupported. Key transitions are reported as numeric StatEvents
 * through SdkDataReporter.
 */
package app.login.web;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.web.webview.MiProgressView;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import zenvario.AntiSdk;
import zenvario.AntiSettings;
import app.anti.info.GameInfo;
import app.anti.info.UserInfo;
import app.config2.TestModeHelper;
import app.device2.FastClickUtil;
import app.crypto.DensityUtils;
import app.util3.ResourceUtil;
import app.verify.VerifyTipView;
import app.verify.VisitorVerifyView;
import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;
import webclient.WebViewListener;

/**
 * 实名认证Webview容器
 */
public class VerifyWebFragment extends Fragment implements View.OnClickListener, View.OnKeyListener, WebViewListener {
    /**
     * Passed with a per-method integer to each PatchProxy.proxy call in the fragment's own
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreateView; handleAction, showTipView and showVisitorView use it without a null
     * check, so they need the view to exist first.
     */
    public SdkWebView webView;
    /**
     * Root view returned from onCreateView; the tip and visitor views are added to it when first
     * shown.
     */
    public FrameLayout container;
    public String url;
    /**
     * Read from _code; a missing key gives 0, and only the value 404 changes handleAction's path.
     */
    public int code;
    public String bgUrl;
    /**
     * Chooses handleAction's branch, the tip wording and whether mapActionCode remaps; the values
     * compared are cp, payFinish, login, pay and visitorNoTimeLeft.
     */
    public String actionType;
    public boolean visitorMode;
    public int configId;

    /**
     * Both views are built once when first shown and are afterwards only toggled between VISIBLE
     * and GONE, never removed.
     */
    public VerifyTipView tipView;
    public VisitorVerifyView visitorView;
    /**
     * These three, with appKey, must all be non-empty before the visitor button enters visitor
     * mode.
     */
    public String uId;
    public String session;
    public String openId;
    public String appKey;
    public String packageName;
    /**
     * Starts empty so the equals test in backKeyListener never sees null; holds the URL that was
     * current at the last goBack.
     */
    public String lastUrl = "";
    /**
     * May be null; every call on it below is guarded, and with no callback the back key simply
     * removes the fragment.
     */
    public VerifyCallback callback;
    /**
     * Attached to the WebView in onCreateView; it walks back through page history before ending
     * the flow.
     */
    public View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2126, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Reacts only to the release of the back key (KeyEvent keycode 4, action 1); any other
            // key or the press returns false so the view handles it.
            if (keyCode == 4 && event.getAction() == 1) {
                if (callback == null) {
                    removeFragment();
                    return true;
                } else if (webView == null) {
                    callback.onCancel();
                    return true;
                } else {
                    String newUrl = webView.getUrl();
                    // Ends the flow when there is no history, or when the URL still equals the one
                    // stored at the last goBack. Example: on page B opened from A, the first back
                    // stores B and goes to A; on A canGoBack is false, so 2024 is reported and
                    // handleAction runs.
                    if (!webView.getWebView().canGoBack() || lastUrl.equals(newUrl)) {
                        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2024).build());
                        handleAction();
                    } else {
                        // A null URL is not stored, which keeps lastUrl non-null.
                        if (newUrl != null) {
                            lastUrl = newUrl;
                        }
                        webView.getWebView().goBack();
                    }
                    return true;
                }
            }
            return false;
        }
    };

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a StatEvent from the code and sends it; the tip and visitor views pass their codes
     * through mapActionCode first.
     */
    public final void reportEvent(int eventCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventCode)}, this, changeQuickRedirect, false, 2122, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StatEvent statEvent = new StatEvent.StatEventBuilder().setEventCode(eventCode).build();
        SdkDataReporter.reportEvent(statEvent);
    }

    // 支付场景换用支付专用的事件码
    public final int mapActionCode(int eventCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(eventCode)}, this, changeQuickRedirect, false, 2123, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (!"pay".equals(actionType)) {
            return eventCode;
        }
        // Only actionType pay remaps: 2022–2027 become 3030–3035 in order (2024 → 3032), and any
        // other code, such as 2207 from showTipView, becomes -1. Every other actionType, including
        // null, returns the code unchanged.
        switch (eventCode) {
            case 2022:
                return 3030;
            case 2023:
                return 3031;
            case 2024:
                return 3032;
            case 2025:
                return 3033;
            case 2026:
                return 3034;
            case 2027:
                return 3035;
            default:
                return -1;
        }
    }

    public View.OnKeyListener getBackKeyListener() {
        return this.backKeyListener;
    }

    /**
     * From handleAction this runs only when actionType is login, so mapActionCode passes 2208
     * through unchanged.
     */
    public final void showVisitorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //显示visitorTip
        webView.setVisibility(View.GONE);
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        // Added once, 326 dp wide and centered in the container; later calls only make it visible
        // again.
        if (visitorView == null) {
            visitorView = new VisitorVerifyView(getActivity(), this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(getActivity(), 326.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(visitorView, params);
        }
        visitorView.setVisibility(View.VISIBLE);
        reportEvent(mapActionCode(2208));
    }

    /**
     * Decides how the flow ends: cp cancels and payFinish completes. Any other actionType, null
     * included, completes unless code is 404; then the fragment stays and a visitor or tip view
     * replaces the WebView.
     */
    public final void handleAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("cp".equals(actionType)) {
            if (callback != null) {
                callback.onCancel();
            }
            removeFragment();
        } else if ("payFinish".equals(actionType)) {
            if (callback != null) {
                callback.onComplete();
            }
            removeFragment();
        } else {
            if (code == 404) {
                webView.setVisibility(View.INVISIBLE);
                // Visitor mode is offered only for login with AntiSettings.antiEnabled; every
                // other case gets the blocking tip.
                if ("login".equals(actionType) && AntiSettings.antiEnabled) {
                    //显示visitor
                    showVisitorView();
                } else {
                    showTipView();
                }
            } else {
                if (callback != null) {
                    callback.onComplete();
                }
                removeFragment();
            }
        }
    }

    /**
     * Removes the fragment registered under tag VerifyWebView, so this fragment must have been
     * added with that tag. commitAllowingStateLoss lets removal run after the activity has saved
     * state; a null FragmentManager skips removal.
     */
    public final void removeFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(fm.findFragmentByTag("VerifyWebView")).commitAllowingStateLoss();
        }
    }

    public final void showTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.setVisibility(View.GONE);
        if (visitorView != null) {
            visitorView.setVisibility(View.GONE);
        }
        String tip;
        String okBtn;
        // The wording is fixed when the view is first built, so a later change of actionType does
        // not update it. pay offers cancelling payment, login and visitorNoTimeLeft mention
        // logging in, and any other type gets a general message.
        if (tipView == null) {
            tipView = new VerifyTipView(getActivity(), this);
            if ("pay".equals(actionType)) {
                tip = "您未完成真实身份登记，根据国家规定，无法为游戏充值";
                okBtn = "取消支付";
            } else if ("login".equals(actionType) || "visitorNoTimeLeft".equals(actionType)) {
                tip = "您未完成真实身份登记，根据国家规定，无法登录游戏";
                okBtn = "退出游戏";
            } else {
                tip = "您未完成真实身份登记，根据国家规定，无法继续操作";
                okBtn = "退出游戏";
            }
            tipView.setTipText(tip);
            tipView.setOkBtnText(okBtn);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(getActivity(), 326.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            this.container.addView(tipView, params);
        }
        tipView.setVisibility(View.VISIBLE);
        reportEvent(mapActionCode(2207));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2111, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Sets FLAG_FULLSCREEN on the host activity's window, not on a window owned by the
        // fragment.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        url = getArguments().getString("_url");
        code = getArguments().getInt("_code");
        bgUrl = getArguments().getString("_bgUrl");
        configId = getArguments().getInt("_configId");
        actionType = getArguments().getString("_actionType");
        visitorMode = getArguments().getBoolean("_visitorMode");
        session = getArguments().getString("_session");
        openId = getArguments().getString("_openId");
        uId = getArguments().getString("_uId");
        packageName = getActivity().getPackageName();
        // Taken from the SDK context rather than the arguments; it is one of the four values the
        // visitor button checks.
        appKey = MiSdkContext.getInstance().getAppInfo().getAppKey();
    }

    @SuppressLint({"NewApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2112, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.container = new FrameLayout(getActivity());
        this.container.setBackgroundColor(Color.TRANSPARENT);
        webView = new SdkWebView(getActivity());
        int width = DensityUtils.dpToPx(getActivity(), 320.0f);
        int height = DensityUtils.dpToPx(getActivity(), 300.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        // setWebContentsDebuggingEnabled is static, so verbose test mode enables debugging for
        // every WebView in the process.
        if (TestModeHelper.isVerbose()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setLayoutParams(params);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setCorner(getResources().getDimension(ResourceUtil.getDimenId(getActivity(), "view_dimen_10")));
        // The WebView gets backKeyListener, with its history walk, rather than this fragment's own
        // onKey.
        webView.setOnKeyListener(backKeyListener);
        this.container.addView(webView);
        webView.initWebView(this, null ,"test", null);
        webView.loadUrl(url);
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2022).build());
        return this.container;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2117, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ("visitorNoTimeLeft".equals(actionType)) {
            return true;
        }
        if (keyCode != 4 || event.getAction() != 1) {
            return false;
        }
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2024).build());
        handleAction();
        return true;
    }

    @Override
    public void onPageLoading(WebView webView, String url) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 2113, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onTitleChanged(WebView webView, String title) {
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(newProgress)}, this, changeQuickRedirect, false, 2115, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MiProgressView progressBar = this.webView.getMiprogress();
        if (progressBar != null) {
            if (newProgress <= 0 || newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onIconChanged(WebView webView, Bitmap icon) {
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public void onFileChooser(ValueCallback<Uri> valueCallback, String filePathCallback, String fileChooserParams) {
    }

    @Override
    public void onSslError(WebView webView, SslErrorHandler handler, SslError error) {
    }

    @Override
    public boolean canGoBack2() {
        return false;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onLoadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2116, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.equals(url, "success")) {
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2029).build());
                if (callback != null) {
                    callback.onComplete();
                }
                removeFragment();
            } else if (TextUtils.equals(url, "successWithToast")) {
                Toast.makeText(getActivity(), "已为您保存在小宝箱-优惠券中", Toast.LENGTH_LONG).show();
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2029).build());
                if (callback != null) {
                    callback.onComplete();
                }
                removeFragment();
            } else if (TextUtils.equals(url, "closed")) {
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2023).build());
                handleAction();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2114, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        if (!FastClickUtil.isFastClick()) {
            if (tipView != null) {
                // OK on the tip reports 2025, calls onCancel and removes the fragment.
                if (viewId == tipView.getOkBtnId()) {
                    SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2025).build());
                    if (callback != null) {
                        callback.onCancel();
                    }
                    removeFragment();
                    return;
                } else if (viewId == tipView.getVerifyBtnId()) {
                    SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2026).build());
                    tipView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            if (visitorView != null) {
                if (viewId == visitorView.getVisitorBtnId()) {
                    // Visitor mode needs all four account values; if any is null or empty, only a
                    // toast appears and the fragment stays.
                    if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(uId) || TextUtils.isEmpty(openId) || TextUtils.isEmpty(session)) {
                        Toast.makeText(getActivity(), "获取账号信息失败,无法进入游客模式", Toast.LENGTH_LONG).show();
                    } else {
                        //设置防沉信息到SDK
                        GameInfo gameInfo = new GameInfo(appKey, getActivity().getPackageName(), true, false);
                        AntiSdk.setStateCallback(gameInfo);
                        UserInfo user = new UserInfo(uId, openId, session);
                        // The visitor flag copies AntiSettings.antiEnabled instead of a fixed
                        // true.
                        user.setVisitor(AntiSettings.antiEnabled);
                        // 设置防沉
                        AntiSdk.setTimeCallback(user);
                        // Receives the package name captured in onCreate, which matches the one
                        // given to GameInfo above.
                        AntiSdk.setAccount(packageName);
                        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2029).build());
                        if (callback != null) {
                            callback.onComplete();
                        }
                        removeFragment();
                    }
                    return;
                } else if (viewId == visitorView.getVerifyBtnId()) {
                    // The visitor view's verify button works like the tip's: it reports 2026 and
                    // returns to the WebView.
                    SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2026).build());
                    visitorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

}
