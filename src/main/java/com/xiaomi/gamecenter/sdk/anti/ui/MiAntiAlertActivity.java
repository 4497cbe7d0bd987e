/*
 * Shows the anti-addiction dialog from the extras of its launch intent, and holds the player in it
 * when the style blocks play. onCreate copies the extras into the views and keeps the style and
 * the confirm text. onClick, onKeyDown and onBackPressed then branch on that style.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.xiaomi.gamecenter.sdk.OooO0O0_2;

import anti.ui.AntiDialogViews;
import app.config2.SdkLog;
import app.device2.ResourceLookup;
import zenvario.AntiSettings;

/**
 * The restrictive anti-addiction dialog, opened by AntiAlertLauncher with the extras below.
 * Style 1 is a warning that the confirm button or back closes. Style 2 blocks play: back is
 * swallowed and the confirm button (AntiSettings.restLabel by default) opens AntiSettings.MAIN_URL;
 * the quit link of AntiDialogViews ends the game. The real-name link shows for a visitor.
 */
public class MiAntiAlertActivity extends Activity implements View.OnClickListener {
    /**
     * These are the extra keys a launcher must use. The package name, click type and remaining
     * time are only written to the log.
     */
    public static final String OooOOO0 = "anti_package_name";
    public static final String OooOOO = "anti_icon_res";
    public static final String OooOOOO = "anti_title";
    public static final String OooOOOo = "anti_content";
    public static final String OooOOo0 = "anti_ok_text";
    public static final String OooOOo = "anti_style";
    public static final String OooOo00 = "anti_click_type";
    public static final String OooOOoo = "anti_visitor";
    public static final String OooOo0 = "anti_remain_time";

    /**
     * Any other style value, including the default 1, gives the closable warning.
     */
    public static final int STYLE_BLOCK = 2;

    public AntiDialogViews views;
    public int style;
    public String okText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        View view = LayoutInflater.from(this).inflate(ResourceLookup.getLayoutId(this, "mio_dialog_anti_alert"), null);
        setContentView(view);
        views = new AntiDialogViews(view);
        // Style defaults to 1 when the extra is missing, so an intent without it yields a closable
        // dialog.
        style = intent.getIntExtra(OooOOo, 1);
        okText = intent.getStringExtra(OooOOo0);
        boolean visitor = intent.getBooleanExtra(OooOOoo, false);
        // Zero means no icon was given, and the layout's own image stays.
        int iconRes = intent.getIntExtra(OooOOO, 0);
        if (iconRes != 0) {
            views.image.setImageResource(iconRes);
        }
        views.title.setText(intent.getStringExtra(OooOOOO));
        views.content.setText(intent.getStringExtra(OooOOOo));
        views.subTitle.setVisibility(View.GONE);
        // An empty or missing confirm text keeps the layout's default label.
        if (!TextUtils.isEmpty(okText)) {
            views.confirmButton.setText(okText);
        }
        views.confirmButton.setOnClickListener(this);
        views.realNameButton.setVisibility(visitor ? View.VISIBLE : View.GONE);
        // Only the arrow is null-checked. When present, it shows and hides together with the
        // real-name link.
        if (views.arrow != null) {
            views.arrow.setVisibility(visitor ? View.VISIBLE : View.GONE);
        }
        views.quitButton.setVisibility(style == STYLE_BLOCK ? View.VISIBLE : View.GONE);
        // Touches outside the dialog never close it, in either style.
        setFinishOnTouchOutside(false);
        // The remaining time is logged as 0 when its extra is absent.
        SdkLog.info("MiAntiSDK", "anti alert " + intent.getStringExtra(OooOOO0) + " style " + style
                + " " + intent.getStringExtra(OooOo00) + " " + intent.getLongExtra(OooOo0, 0));
    }

    @Override
    public void onClick(View v) {
        // In the blocking style the dialog stays open after the click. The call gets the confirm
        // text, which is null when that extra was absent.
        if (style == STYLE_BLOCK) {
            OooO0O0_2.OooO0O0(this, AntiSettings.MAIN_URL, okText);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back both here and in onBackPressed keeps a blocking dialog from being
        // dismissed by either path.
        if (keyCode == KeyEvent.KEYCODE_BACK && style == STYLE_BLOCK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (style == STYLE_BLOCK) {
            return;
        }
        super.onBackPressed();
    }
}
