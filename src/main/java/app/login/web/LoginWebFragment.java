/*
 * Shows a login page in a WebView laid over the activity and reports the OAuth outcome through a
 * VerifyBridge. onCreate reads the URL, account type and state from the arguments. onCreateView
 * builds the dimmed overlay, clears WebView cookies and cache, and starts loading.
 * LoginWebViewClient then routes every navigation: the callback URL ends the flow with onInvoke or
 * onEvent, and any other URL is loaded in place. The back key and the close button report
 * onBridgeError, and the closing paths go through removeFragment. setCallback has to run before
 * the view is built.
 */
package app.login.web;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.RequestCallback;

import app.config2.SdkLog;
import app.crypto.DensityUtils;
import app.device2.ResourceLookup;
import app.ui.ProgressView;
import app.util.DeviceIdCookie;

public class LoginWebFragment extends Fragment implements View.OnClickListener, View.OnKeyListener, ProgressListener {
    public static final String TAG = "MiGameSDK";
    public static ChangeQuickRedirect changeQuickRedirect;
    public WebView webView;
    public String url;
    /**
     * Receives the outcome. While it is null, the first navigation or back press only removes the
     * fragment and reports nothing.
     */
    public VerifyBridge callback;
    public int accountType;
    public ImageView closeButton;
    /**
     * Expected state from the _state argument. A callback URL is accepted only if its state
     * parameter equals it, so this must be non-null by the time the callback URL arrives.
     */
    public String state;
    public ProgressView progressBar;
    /**
     * URL that was showing when the back key last stepped the history. If the next back press
     * finds the same URL, goBack made no progress and the fragment closes instead.
     */
    public String currentUrl = "";

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 2102, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        // Focusing the root view lets onKey below receive the back key when the WebView does not
        // consume it.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    // Keeps only the part of a URL before its query or fragment, which may carry the authorization code
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * Intercepts every navigation of the login WebView so that the callback URL is handled here
     * instead of being loaded.
     */
    public class LoginWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoginWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // Returns true on every path, so the WebView never follows a link on its own; ordinary
            // pages are loaded explicitly with loadUrl below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 2110, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Only the query-free part is logged, keeping the code and state values out of the
            // log.
            SdkLog.error(LoginWebFragment.TAG, "LoginWebFragment shouldOverrideUrlLoading loadUrl:" + stripQuery(str));
            if (LoginWebFragment.this.callback == null) {
                LoginWebFragment.this.removeFragment();
                return true;
            } else if (LoginWebFragment.this.webView == null) {
                LoginWebFragment.this.callback.onEvent((String) null);
                return true;
            } else if (str.startsWith("http://game.xiaomi.com/oauthcallback/mioauth")) {
                // The callback passes its parameters after '#', so read them as a query
                Uri parse = Uri.parse(str.replaceAll("#", "?"));
                String queryParameter = parse.getQueryParameter("code");
                String queryParameter2 = parse.getQueryParameter("state");
                parse.getQueryParameter("error");
                parse.getQueryParameter("error_description");
                // Success needs a state equal to the one from the arguments and a non-empty code.
                // For example, state "abc" with code "x" calls onInvoke("x", null, null, null). A
                // missing state parameter gives null, which fails equals and reports
                // onEvent(null).
                if (LoginWebFragment.this.state.equals(queryParameter2) && !TextUtils.isEmpty(queryParameter)) {
                    if (LoginWebFragment.this.callback != null) {
                        LoginWebFragment.this.callback.onInvoke(queryParameter, (String) null, (String) null, (String) null);
                    }
                } else if (LoginWebFragment.this.callback != null) {
                    LoginWebFragment.this.callback.onEvent((String) null);
                }
                // The fragment is removed whether the callback succeeded or failed.
                LoginWebFragment.this.removeFragment();
            } else {
                LoginWebFragment.this.webView.loadUrl(str);
            }
            LoginWebFragment.this.webView.setFocusableInTouchMode(true);
            LoginWebFragment.this.webView.requestFocus();
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            if (PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 2109, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            SdkLog.error(LoginWebFragment.TAG, "LoginWebFragment onPageFinished " + str);
            CookieManager.getInstance().getCookie(str);
            super.onPageFinished(webView, str);
        }
    }

    @Override
    public void updateProgress(WebView webView, int i) {
        // Returns early when the bar does not exist yet, that is, before onCreateView has run.
        if (PatchProxy.proxy(new Object[]{webView, new Integer(i)}, this, changeQuickRedirect, false, 2104, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported || this.progressBar == null) {
            return;
        }
        this.progressBar.setProgress(i);
        // The bar is visible only strictly between 0 and 100. Progress 45 shows it, while 0 or 100
        // hides it, so it disappears once a page finishes.
        if (i <= 0 || i >= 100) {
            this.progressBar.setVisibility(View.GONE);
        } else if (!this.progressBar.isShown()) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2100, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The full-screen flag goes on the host activity's window, not on the fragment's own view.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getArguments() must return a Bundle, so the fragment has to be created with its
        // arguments set.
        this.url = getArguments().getString("_url");
        this.accountType = getArguments().getInt("_accountType");
        this.state = getArguments().getString("_state");
        SdkLog.error(TAG, "LoginWebFragment onCreate loadUrl:" + this.url + "accountType:" + this.accountType + "mState:" + this.state);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 2101, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setBackgroundColor(Color.parseColor("#b0000000"));
        this.webView = new WebView(getActivity());
        RelativeLayout.LayoutParams layoutParams;
        int dpToPx;
        // Orientation 2 is ORIENTATION_LANDSCAPE. There the page is 500dp wide and full height;
        // otherwise it is full width and 640dp tall. dpToPx is reused below as the progress bar
        // width, so in portrait that width stays 0.
        if (getResources().getConfiguration().orientation == 2) {
            dpToPx = DensityUtils.dpToPx(getActivity(), 500.0f);
            layoutParams = new RelativeLayout.LayoutParams(dpToPx, -1);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dpToPx(getActivity(), 640.0f));
            dpToPx = 0;
        }
        // Rules 13, 14 and 15 are CENTER_IN_PARENT, CENTER_HORIZONTAL and CENTER_VERTICAL, which
        // center the page in the overlay.
        layoutParams.addRule(13);
        layoutParams.addRule(14);
        layoutParams.addRule(15);
        this.webView.setLayoutParams(layoutParams);
        this.webView.setWebViewClient(new LoginWebViewClient());
        this.webView.setWebChromeClient(new LoginWebChromeClient(this));
        WebSettings settings = this.webView.getSettings();
        if (settings != null) {
            settings.setDisplayZoomControls(false);
            settings.setSupportZoom(false);
            settings.setJavaScriptEnabled(true);
            // Cache mode 2 is LOAD_NO_CACHE and mixed-content mode 1 is MIXED_CONTENT_NEVER_ALLOW.
            settings.setCacheMode(2);
            settings.setMixedContentMode(1);
            CookieSyncManager.createInstance(this.webView.getContext());
            // History, form data, cache and all cookies are cleared so that no earlier session
            // carries into this login. This happens only when getSettings returned a value.
            this.webView.clearHistory();
            this.webView.clearFormData();
            this.webView.clearCache(true);
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            instance.removeSessionCookie();
            instance.removeAllCookie();
        }
        // View ids are the hash codes, so layout rules can refer to them
        this.webView.setId(this.webView.hashCode());
        this.webView.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 2108, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Only the release (action 1, ACTION_UP) of the back key (code 4, KEYCODE_BACK) is
                // handled. Other keys return false and pass on.
                if (i != 4 || keyEvent.getAction() != 1) {
                    return false;
                }
                if (LoginWebFragment.this.callback == null) {
                    LoginWebFragment.this.removeFragment();
                    return true;
                } else if (LoginWebFragment.this.webView == null) {
                    LoginWebFragment.this.callback.onEvent((String) null);
                    return true;
                } else {
                    String url = LoginWebFragment.this.webView.getUrl();
                    // Closes with onBridgeError when there is no history, or when the URL has not
                    // changed since the last goBack. For example, after stepping back from page B,
                    // currentUrl is B; a later back press that still finds B closes the fragment.
                    if (!LoginWebFragment.this.webView.canGoBack() || LoginWebFragment.this.currentUrl.equals(url)) {
                        if (LoginWebFragment.this.callback != null) {
                            LoginWebFragment.this.callback.onBridgeError((String) null);
                        }
                        LoginWebFragment.this.removeFragment();
                    } else {
                        if (url != null) {
                            LoginWebFragment.this.currentUrl = url;
                        }
                        LoginWebFragment.this.webView.goBack();
                    }
                    return true;
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 6 and 5 are ALIGN_TOP and ALIGN_LEFT, which pin the close button to the page's
        // top-left corner through the id set above.
        layoutParams2.addRule(6, this.webView.hashCode());
        layoutParams2.addRule(5, this.webView.hashCode());
        this.closeButton = new ImageView(getActivity());
        this.closeButton.setImageResource(ResourceLookup.getDrawableId(getActivity(), "mio_close"));
        this.closeButton.setClickable(true);
        this.closeButton.setId(this.closeButton.hashCode());
        this.closeButton.setOnClickListener(this);
        this.closeButton.setLayoutParams(layoutParams2);
        // The bar's height comes from RequestCallback.getSize(6). The bar sits on the page's top
        // edge, centered horizontally.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(dpToPx, RequestCallback.getSize(6));
        layoutParams3.addRule(6, this.webView.hashCode());
        layoutParams3.addRule(14);
        this.progressBar = new ProgressView(getActivity());
        this.progressBar.setClickable(false);
        this.progressBar.setId(this.progressBar.hashCode());
        this.progressBar.setLayoutParams(layoutParams3);
        this.progressBar.setVisibility(View.VISIBLE);
        relativeLayout.addView(this.webView);
        relativeLayout.addView(this.closeButton);
        relativeLayout.addView(this.progressBar);
        // A small page that redirects to the login URL by script
        this.webView.loadDataWithBaseURL("www.mi.com", "<script>\n        window.location.href=\"" + this.url + "\";\n    </script>", "text/html", "UTF-8", (String) null);
        // Runs after the cookie wipe and before loadUrl, so the synced cookie is in place for the
        // first request.
        new DeviceIdCookie().syncWithWebView(this.webView);
        this.webView.loadUrl(this.url);
        // onClose fires once the view is built and loading has started, not when the fragment goes
        // away.
        if (this.callback != null) {
            this.callback.onClose();
        }
        return relativeLayout;
    }

    /**
     * Must be called before onCreateView. Otherwise callback is null, onClose is skipped, and
     * navigations only remove the fragment.
     */
    public void setCallback(VerifyBridge verifyBridge) {
        this.callback = verifyBridge;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2103, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // View ids equal hash codes, so this test matches clicks on the close button.
        if (this.closeButton.hashCode() == view.getId()) {
            if (this.callback != null) {
                this.callback.onBridgeError((String) null);
            }
            removeFragment();
        }
    }

    /**
     * Handles back on the root view. Unlike the WebView's listener, it does not step through
     * history; it reports onBridgeError and closes at once.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 2105, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (i != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        if (this.callback != null) {
            this.callback.onBridgeError((String) null);
        }
        removeFragment();
        return true;
    }

    /**
     * Removes the fragment registered under the tag "LoginWebView", so the fragment has to be
     * added with that tag. commitAllowingStateLoss lets removal go ahead even after the activity's
     * state was saved. Nothing happens when getFragmentManager returns null.
     */
    public final void removeFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], Void.TYPE).isSupported) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("LoginWebView")).commitAllowingStateLoss();
            }
        }
    }
}
