package app.pay.web;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.crypto.DensityUtils;

import app.config2.SdkLog;

public class PayWebFragment extends Fragment implements View.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Status code read from the _code argument; 404 makes dismiss show the registration dialog
     * instead of closing.
     */
    public int code;
    public String url;
    /**
     * Has to be set through setCallback before dismissal or a result link, since those paths call
     * it with no null check.
     */
    public PayCallback callback;
    public WebView webView;

    public PayWebFragment() {
    }

    /**
     * These static helpers let PayWebClient reach the outer fragment's dismiss, callback and
     * WebView.
     */
    public static void dismissFrom(PayWebFragment payWebFragment) {
        if (PatchProxy.proxy(new Object[]{payWebFragment}, null, changeQuickRedirect, true, 722, new Class[]{PayWebFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        payWebFragment.dismiss();
    }

    public static PayCallback getCallback(PayWebFragment payWebFragment) {
        return payWebFragment.callback;
    }

    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only code 404 keeps the fragment: the WebView is hidden and a dialog decides what
        // follows. Any other code ends the flow with onRetry and removal.
        switch (code) {
            case 404:
                webView.setVisibility(View.INVISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("您未完成真实身份登记,根据国家规定，无法为游戏充值。");
                builder.setTitle("提示");
                builder.setPositiveButton("去登记", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 723, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The positive button only reveals the WebView again, leaving the fragment
                        // in place so the user can carry on with the page.
                        webView.setVisibility(View.VISIBLE);
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 724, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The negative button reports onCancel but neither removes the fragment
                        // nor shows the WebView again.
                        PayWebFragment.this.callback.onCancel();
                    }
                });
                // Not cancelable, so back or an outside tap cannot close the dialog without
                // choosing a button.
                builder.setCancelable(false);
                builder.show();
                break;
            default:
                callback.onRetry();
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("WEBVIEW")).commit();
        }
    }

    public void setCallback(PayCallback payCallback) {
        this.callback = payCallback;
    }

    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 717, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        //隐藏状态栏
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Arguments must be present. A missing _code reads as 0, which dismiss treats like any
        // other non-404 code.
        this.url = getArguments().getString("_url");
        this.code = getArguments().getInt("_code");
        SdkLog.error(SdkLog.TAG,"load data="+url+",code="+code);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 718, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
           
            return (View) proxy.result;
          
        }
        FrameLayout frameLayout = new FrameLayout(getActivity());
        // #b0000000 is black at alpha 0xb0, or 176 of 255, which dims the content behind the
        // centred WebView.
        frameLayout.setBackgroundColor(Color.parseColor("#b0000000"));
        webView = new WebView(getActivity());

        int width;
        int height;
        // In landscape the box is 333 dp wide by 300 dp tall, and in portrait 300 by 333;
        // DensityUtils.dpToPx converts both to pixels.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //switch height and width
            width = DensityUtils.dpToPx(getActivity(), 333);
            height = DensityUtils.dpToPx(getActivity(), 300);
        } else {
            width = DensityUtils.dpToPx(getActivity(), 300);
            height = DensityUtils.dpToPx(getActivity(), 333);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);
        layoutParams.gravity = Gravity.CENTER;
        webView.setLayoutParams(layoutParams);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // JavaScript is enabled for the payment page, while mixed content is never allowed, so
        // http resources on an https page are blocked.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMixedContentMode(
                WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // PayWebClient intercepts each navigation, so its link handling replaces the WebView's
        // default loading.
        webView.setWebViewClient(new PayWebClient());
        webView.setWebChromeClient(new WebChromeClient());
        frameLayout.addView(webView);
        webView.loadUrl(url);
        return frameLayout;

    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 720, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
        
            return ((Boolean) proxy.result).booleanValue();
          
        } else if (i != 4 || keyEvent.getAction() != 1) {
            return false;
        } else {
            dismiss();
            return true;
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 719, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        // The root view has to be focusable and focused to receive key events; otherwise onKey
        // never fires for the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }


    public static WebView getWebView(PayWebFragment payWebFragment) {
        return payWebFragment.webView;
    }

    public class PayWebClient extends WebViewClient {

        public PayWebClient() {
        }

        /**
         * Returning true for every url means the WebView never navigates by itself, and this
         * method decides each load.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 725, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            if (proxy.isSupported) {
               
                return ((Boolean) proxy.result).booleanValue();
               
            }
            SdkLog.error(str);
            // These links carry the outcome in the result query parameter: closed goes through
            // dismiss and its code check, success reports onRetry and removes the fragment
            // directly, and any other value is ignored.
            if (str.startsWith("migamesdk://")) {
                String queryParameter = Uri.parse(str).getQueryParameter("result");
                if ("closed".equals(queryParameter)) {
                    dismissFrom(PayWebFragment.this);
                } else if ("success".equals(queryParameter)) {
                    PayWebFragment.getCallback(PayWebFragment.this).onRetry();
                    PayWebFragment.this.getFragmentManager().beginTransaction().remove(PayWebFragment.this.getFragmentManager().findFragmentByTag("WEBVIEW")).commit();
                }
            }else {
                // Other urls load in the same WebView, and the back key is rebound so it steps
                // back through page history.
                PayWebFragment.getWebView(PayWebFragment.this).loadUrl(str);
                PayWebFragment.this.getView().setFocusableInTouchMode(true);
                PayWebFragment.this.getView().requestFocus();
                PayWebFragment.this.getView().setOnKeyListener(new View.OnKeyListener() {

                    
                    public boolean onKey(View view, int i, KeyEvent keyEvent) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 726, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                          
                            return ((Boolean) proxy.result).booleanValue();
                            
                        }
                        if (i != 4 || keyEvent.getAction() != 1) {
                            return false;
                        }
                       // This listener replaces the fragment's own and returns true after goBack,
                       // so once a plain link has loaded, the back key no longer reaches dismiss.
                       PayWebFragment.getWebView(PayWebFragment.this).goBack();
                        return true;
                    }
                });
            }
            return true;
        }
    }
}
