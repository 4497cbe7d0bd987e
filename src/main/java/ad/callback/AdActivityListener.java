package ad.callback;

import android.app.Activity;

/**
 * Base with empty callbacks; subclasses override only what they need.
 */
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

}
