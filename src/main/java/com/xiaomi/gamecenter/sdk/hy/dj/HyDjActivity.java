/*
 * Chooses the payment page from the AppInfo's mode and adds it over the whole content area, with
 * no opening animation. Mode 2 gets the scan page. Every other mode, including 1 and an unset 0,
 * gets the WAP page.
 */
package com.xiaomi.gamecenter.sdk.hy.dj;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;

import app.pay.web.PurchaseFragment;
import app.pay.web.ScanPayFragment;
import app.pay.web.WapPurchaseFragment;

/**
 * 支付页面：读取 Intent 中的 "_bundle"，按支付模式放入 WAP 或扫码支付页，结果由页面交给回调后关闭。
 */
public class HyDjActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both animations makes the activity appear without a transition.
        overridePendingTransition(0, 0);
        // 重建时页面由 FragmentManager 恢复，不再重复添加
        if (savedInstanceState != null) {
            return;
        }
        // Neither the "_bundle" extra nor its "_appinfo" entry is checked, so a missing one throws
        // a NullPointerException here or on the next line.
        AppInfo appInfo = (AppInfo) getIntent().getBundleExtra("_bundle").getSerializable("_appinfo");
        PurchaseFragment fragment;
        String tag;
        if (appInfo.d() == AppInfo.MODE_SCAN) {
            fragment = new ScanPayFragment();
            tag = ScanPayFragment.TAG;
        } else {
            fragment = new WapPurchaseFragment();
            tag = WapPurchaseFragment.TAG;
        }
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commit();
    }
}
