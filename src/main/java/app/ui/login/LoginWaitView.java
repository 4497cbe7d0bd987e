/*
 * Shows the auto-login waiting overlay: a spinning loader, the cached nickname and avatar, and a
 * change-account button. The constructor starts the spinner, reads the login cache on a worker
 * pool and arms a 3-second timeout. The worker hands the nickname and avatar URL back as handler
 * messages, so views are touched only on the handler's looper. Every exit goes through
 * MSG_LOGIN_RESULT, which stops the spinner and finishes the action with a result code: 30001 on
 * timeout or a missing data action, 30002 when the change-account button is tapped.
 */
package app.ui.login;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.BaseAction;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.ThreadPoolUtils;

import login.request.LoginCache;
import account.model.ImageEntry;

import app.config2.SdkLog;

import app.device2.AccountStore;
import app.device2.ResourceLookup;

import image.loader.CircleBitmapTransform;
import image.loader.ImageLoader;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;

/**
 * 自动登录时显示的浮层
 */
public class LoginWaitView extends BaseAction implements View.OnClickListener {
    public static final String LOG_TAG = "MiGameSDK";
    public static ChangeQuickRedirect changeQuickRedirect;
    public View loginWaitView;
    public TextView usernameView;
    public Button changeAccountButton;
    public ImageView loadingView;
    public ObjectAnimator loadingAnimator;
    public ImageView iconView;
    public CircleBitmapTransform imageLoader;
    /**
     * Bound to the looper of the thread that builds this view; view updates and the final result
     * are all routed through it, so the worker in loadUserInfo never touches views directly.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressLint("SetTextI18n")
        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1342, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGIN_RESULT: {// 10000结束并返回结果码
                    SdkLog.error(LOG_TAG, "ViewSelectAccount dispatchMessage:" + MSG_LOGIN_RESULT);
                    stopLoadingAnimation();
                    // msg.obj holds the boxed int sent by postLoginResult, so this cast unboxes
                    // it.
                    int resultCode = (int) msg.obj;
                    finishWithCode(resultCode);
                    break;
                }
                // Handled only if the 3000 ms message from the constructor was not removed; it
                // reports event 2018 and then goes through the normal result path rather than
                // finishing here.
                case MSG_TIMEOUT: {// 20000超过3秒
                    SdkLog.error(LOG_TAG, "ViewSelectAccount dispatchMessage:" + MSG_TIMEOUT);
                    stopLoadingAnimation();
                    SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2018).build());
                    postLoginResult(30001);
                    break;
                }
                case MSG_SET_USERNAME: {// 30000设置用户昵称
                    SdkLog.error(LOG_TAG, "ViewSelectAccount dispatchMessage:" + MSG_SET_USERNAME);
                    String nickname = (String) msg.obj;
                    // An empty nickname leaves the text as it is; returning here has the same
                    // effect as break, because nothing follows the switch.
                    if (TextUtils.isEmpty(nickname) || usernameView == null) {
                        return;
                    }
                    usernameView.setText(nickname);
                    break;
                }
                case MSG_LOAD_ICON: {// 40000设置用户头像
                    SdkLog.error(LOG_TAG, "ViewSelectAccount dispatchMessage:" + MSG_LOAD_ICON);
                    String imgUrl = (String) msg.obj;
                    AccountType accountType = AccountStore.getInstance().getAccountType(config.getSessionId());
                    // The cache can hold an empty avatar URL, and loading also needs Glide on the
                    // classpath; if either check fails, iconView is left as inflated.
                    if (!TextUtils.isEmpty(imgUrl) && isGlideAvailable()) {
                        // The circular transform is created once and reused on later icon loads.
                        // QQ accounts call build() on the request before start(); other account
                        // types call start() on it directly.
                        if (imageLoader == null) {
                            imageLoader = new CircleBitmapTransform();
                        }
                        (accountType == AccountType.AccountType_QQ ? ImageLoader.getInstance().loadFromSource(getContext(), ImageEntry.getOrCreate(imgUrl))
                                .into(iconView)
                                .placeholder(ResourceLookup.getDrawableId(getContext(), "mio_login_wait_default_icon")).transform(imageLoader).build() : ImageLoader.getInstance().loadFromSource(getContext(), ImageEntry.getOrCreate(imgUrl))
                                .into(iconView)
                                .placeholder(ResourceLookup.getDrawableId(getContext(), "mio_login_wait_default_icon")).transform(imageLoader)
                        ).start();
                    }
                    break;
                }
            }
        }
    };

    /**
     * msg.obj type depends on the code: Integer for MSG_LOGIN_RESULT, String for MSG_SET_USERNAME
     * and MSG_LOAD_ICON, and none for MSG_TIMEOUT.
     */
    public static final int MSG_LOGIN_RESULT = 10000;
    public static final int MSG_TIMEOUT = 20000;
    public static final int MSG_SET_USERNAME = 30000;
    public static final int MSG_LOAD_ICON = 40000;

    /**
     * With no data action the view posts 30001 at once. Because postLoginResult goes through the
     * handler, the finish happens on a later loop turn, after construction returns.
     */
    public LoginWaitView(Context context, Intent intent) {
        super(context, intent);
        if (getDataAction() == null) {
            postLoginResult(30001);
        } else {
            startLoadingAnimation();
            loadUserInfo();
            // Arms the 3 s timeout; tapping the change-account button removes it before posting
            // its own result.
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
        }
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1330, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        // Alpha 0x50 on black dims the host screen at about 31% opacity (80 of 255) behind the
        // full-screen overlay.
        container.setBackgroundColor(0x50000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    @Override
    public View createContentView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1331, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout viewGroup = new LinearLayout(getContext());
        viewGroup.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewGroup.setLayoutParams(layoutParams);
        // Layout and view ids are looked up by name at runtime, so renaming any of these resources
        // breaks the lookups.
        int loginWaitViewId = ResourceLookup.getLayoutId(getContext(), "mio_auto_login");
        LayoutInflater inflater = LayoutInflater.from(getContext());
        loginWaitView = inflater.inflate(loginWaitViewId, null);
        loginWaitView.setVisibility(View.VISIBLE);
        changeAccountButton = loginWaitView.findViewById(ResourceLookup.getViewId(getContext(), "login_wait_change_btn"));
        usernameView = loginWaitView.findViewById(ResourceLookup.getViewId(getContext(), "login_wait_username"));
        changeAccountButton.setOnClickListener(this);
        loadingView = loginWaitView.findViewById(ResourceLookup.getViewId(getContext(), "login_wait_loading"));
        iconView = loginWaitView.findViewById(ResourceLookup.getViewId(getContext(), "login_wait_icon"));
        // Rotates from 0 to 719 degrees in 1600 ms, linearly and without end. That is one degree
        // short of two full turns, so the jump back to 0 on each repeat is only one degree.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 719);
        loadingAnimator.setDuration(1600);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        LinearLayout.LayoutParams layoutParamsChild = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsChild.gravity = android.view.Gravity.TOP;
        viewGroup.addView(loginWaitView, layoutParamsChild);
        // Event 2017 is reported each time the content view is built.
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2017).build());
        SdkLog.error(LOG_TAG, "ViewSelectAccount init_child_body 结束");
        return viewGroup;
    }

    @Override
    public void hideContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Runs the cache read on the shared thread pool, off the calling thread, and posts the results
     * back to the handler as messages.
     */
    public final void loadUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolUtils.getThreadPool().submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1343, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AccountStore accountStore = AccountStore.getInstance();
                AccountType accountType = accountStore.getAccountType(config.getSessionId());
                // load() can return null; in that case only the placeholder name is posted, and no
                // icon message is sent.
                LoginCache cache = LoginCache.load(accountType);
                String username = "请稍等";
                if (cache != null) {
                    String nickname = cache.getNickname();
                    String headImgUrl = cache.getHeadImgUrl();
                    if (handler != null) {
                        // Sent even when headImgUrl is empty, because the MSG_LOAD_ICON case skips
                        // empty URLs itself.
                        handler.sendMessage(handler.obtainMessage(MSG_LOAD_ICON,
                                headImgUrl));
                    }
                    // An empty nickname falls back to a label chosen by account type (MI, QQ or
                    // WX); any other type keeps the placeholder text set above.
                    if (TextUtils.isEmpty(nickname)) {
                        if (accountType == AccountType.AccountType_MI) {
                            username = "小米用户";
                        } else if (accountType == AccountType.AccountType_QQ) {
                            username = "QQ用户";
                        } else if (accountType == AccountType.AccountType_WX) {
                            username = "微信用户";
                        }
                    } else {
                        username = nickname;
                    }
                }

                SdkLog.error(LOG_TAG, "ViewSelectAccount setUserNameAndHeadImg:" + username);
                // Sent after the icon message, so the handler processes the icon request before
                // the name.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_SET_USERNAME,
                            username));
                }
            }
        });
    }

    public final void finishWithCode(int resultcode) {
        if (PatchProxy.proxy(new Object[]{resultcode}, this, changeQuickRedirect, false, 1333, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every code, including 30001 and 30002, is passed with ACTION_OK, so only the code tells
        // the caller how the wait ended.
        finishWithResult(ActionTransfor.ActionResult.ACTION_OK, resultcode);
        finish(this.getContext());
    }

    public final void postLoginResult(int resultCode) {
        if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 1334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Routing through the handler makes result delivery run on the handler's looper, whether
        // this is called from the constructor, the timeout or a click.
        handler.sendMessage(handler.obtainMessage(MSG_LOGIN_RESULT, resultCode));
    }

    public void startLoadingAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // loadingView and loadingAnimator are only assigned in createContentView, so this does
        // nothing until that has run.
        if (loadingView != null) {
            loadingAnimator.start();
        }
    }

    public void stopLoadingAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingView != null) {
            loadingAnimator.cancel();
        }
    }

    public final boolean isGlideAvailable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1338, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Probes the class by name; any Exception from the lookup, such as ClassNotFoundException,
        // counts as Glide being absent.
        boolean found = true;
        try {
            Class.forName("com.bumptech.glide.Glide");
        } catch (Exception e) {
            found = false;
        }
        return found;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1335, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Guards against a click arriving before createContentView has assigned the button.
        if (changeAccountButton == null) {
            return;
        }
        if (id == changeAccountButton.getId()) {
            // Removing the pending timeout first stops it from posting 30001 after the 30002
            // result.
            handler.removeMessages(MSG_TIMEOUT);
            SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(2019).build());
            postLoginResult(30002);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so that key events are not consumed here.
        return false;
    }
}
