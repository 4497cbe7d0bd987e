/*
 * Empty ad lifecycle hooks that take the activity; subclasses override only what they need, and
 * the banner index defaults to -1.
 */
package ad.callback;

import android.app.Activity;

public class AdActivityListener {

    // 定义加载成功
    public void onAdLoaded(Activity activity) {

    }

    // 定义展示成功
    public void onAdShown(Activity activity) {

    }

    // 定义关闭回调
    public void onAdClosed(Activity activity) {

    }

    // 横幅在窗口中的位置，-1 表示放在最上层
    public int getBannerViewIndex() {
        return -1;
    }

    // 定义请求的插屏展示失败
    public void onShowFailed() {

    }

}
