/*
 * Stacks three children in order: the WebView, the error text and a 2 dp progress bar, so later
 * children draw on top. initWebView must run before pages load, or the clients receive no events.
 * loadUrl records the URL it is given, so the error page can retry it. showErrorPage and
 * refreshState switch between the page and the error text according to the error flag.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import account.model.SdkConfig2;
import app.config2.SdkLog;
import webclient.BridgeChromeClient;
import webclient.GameCenterWebViewClient;
import webclient.JsCallback;
import webclient.WebViewListener;

/**
 * The SDK's web page: a WebView with a loading bar and an error page, whose pages are handled by
 * GameCenterWebViewClient (links, JS bridge) and BridgeChromeClient (progress, title, dialogs).
 */
public class SdkWebView extends FrameLayout {
    public WebView webView;
    public MiProgressView progressView;
    public TextView errorView;
    public GameCenterWebViewClient webViewClient;
    public BridgeChromeClient chromeClient;
    /**
     * The last URL passed to loadUrl or setCurrentUrl. The error page retries it, and getUrl falls
     * back to it.
     */
    public String currentUrl;
    /**
     * Decides which of the page and the error text refreshState shows.
     */
    public boolean error;
    /**
     * Starts as true; only setAnswerKeyBack changes it here.
     */
    public boolean answerKeyBack = true;
    public float corner;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = new TextView(context);
        errorView.setText("网络异常，点击重试");
        errorView.setGravity(Gravity.CENTER);
        // The error text stays hidden until showErrorPage or refreshState shows it.
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no recorded URL does nothing.
                if (!TextUtils.isEmpty(currentUrl)) {
                    loadUrl(currentUrl);
                }
            }
        });
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new MiProgressView(context);
        progressView.setVisibility(View.GONE);
        // 2 dp in pixels for this screen's density; for example 6 at a density of 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        addView(progressView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    /**
     * Builds the clients that take the page's events to listener; jsCallback and sdkConfig are
     * handed to the web view client for the JS bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebViewListener listener, JsCallback jsCallback, String tag, SdkConfig2 sdkConfig) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on before the clients are set, so the page's
        // scripts can use the JS bridge.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webViewClient = new GameCenterWebViewClient(getContext(), listener, jsCallback, this, sdkConfig);
        chromeClient = new BridgeChromeClient(listener);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        SdkLog.debug("SdkWebView", "init " + tag);
    }

    public WebView getWebView() {
        return webView;
    }

    public GameCenterWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public MiProgressView getMiprogress() {
        return progressView;
    }

    public void loadUrl(String url) {
        // Clears the error flag. The visible views change only on the next refreshState call.
        error = false;
        currentUrl = url;
        webView.loadUrl(url);
    }

    public void loadUrlInPage(String url) {
        // Behaves exactly like loadUrl.
        loadUrl(url);
    }

    /**
     * The address the page shows now, or the last one asked for while none is shown.
     */
    public String getUrl() {
        String url = webView.getUrl();
        return url != null ? url : currentUrl;
    }

    public void setCurrentUrl(String url) {
        // Changes what the error page retries, without loading anything.
        currentUrl = url;
    }

    public void showErrorPage() {
        error = true;
        refreshState();
    }

    /**
     * Shows the error page instead of the web view after a failed load.
     */
    public void refreshState() {
        // INVISIBLE rather than GONE, so the WebView keeps its size in the layout.
        webView.setVisibility(error ? View.INVISIBLE : View.VISIBLE);
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    public void setAnswerKeyBack(boolean answerKeyBack) {
        this.answerKeyBack = answerKeyBack;
    }

    public void setCorner(float radius) {
        corner = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the field on each call, so the outline uses the radius set last, at the
                // view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
            }
        });
        // A radius of 0 or less turns clipping off, and the corners stay square.
        setClipToOutline(radius > 0);
    }
}
