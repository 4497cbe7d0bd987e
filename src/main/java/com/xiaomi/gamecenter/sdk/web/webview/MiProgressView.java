/*
 * A horizontal progress bar whose range is 0 to 100, so a percentage value can be set on it
 * directly.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading bar along the top of an SdkWebView.
 */
public class MiProgressView extends ProgressBar {

    public MiProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
