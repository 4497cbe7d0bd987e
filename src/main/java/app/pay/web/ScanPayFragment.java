/*
 * Shows a scan-to-pay screen. onCreateView builds an empty gray root. onViewCreated fills it with
 * a price line and a QR image sized from the screen's shorter side, and installs a back-key
 * handler. When onPayUrl delivers the payment URL, the fragment copies the presenter's amount,
 * renders the price and QR code, then starts order polling. onSuccess finishes the fragment only
 * on the TRADE_SUCCESS status, and onStop cancels any running countdown timer.
 */
package app.pay.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import qrcode.QrCodeGenerator;

import app.config2.SdkLog;

import app.device2.ReportManager;

public class ScanPayFragment extends PurchaseFragment {
    public static final String TAG = "HyWxScanFragment";

    public RelativeLayout rootLayout;
    public ImageView qrImageView;
    public TextView priceTextView;
    public String amount;

    /**
     * Scales a base text size of 32 by the shorter screen side over 1536; a 1080x1920 display
     * gives 1080/1536*32 = 22.5, truncated to 22.
     */
    public int getTitleTextSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sw = dm.widthPixels;
        int sh = dm.heightPixels;
        int standardWidth = sw < sh ? sw : sh;
        return (int) ((float) standardWidth / 1536F * 32F);
    }

    /**
     * 显示扫码支付页面
     *
     * @param codeUrl
     */
    public final void showQrCode(String codeUrl) {
        if (priceTextView != null) {
            // An empty or "-1" amount shows only the prompt to scan with WeChat. Otherwise the
            // amount is read as fen and shown in yuan with two decimals, so "1999" becomes 19.99.
            // A non-numeric amount makes Long.parseLong throw here, before the try block below.
            if (TextUtils.isEmpty(this.amount) || "-1".equals(this.amount)) {
                priceTextView.setText(Html.fromHtml("请使用<font color=\"#fda13c\"> 微信 </font>扫码支付"));
            } else {
                float money = Long.parseLong(this.amount) / 100F;
                String moneyStr = String.format("%.02f", money);
                priceTextView.setText(Html.fromHtml("请使用<font color=\"#fda13c\"> 微信 </font>扫码支付" + "<font color=\"#fda13c\">" + moneyStr + " 元</font>"));
            }
        }
        if (qrImageView != null) {
            Bitmap bitmap = null;
            try {
                // Log the generator's method names, then build the QR bitmap reflectively
                Method[] methods = QrCodeGenerator.class.getDeclaredMethods();
                for (Method method : methods)
                    SdkLog.error(method.getName());
                // 300 is the size argument passed to createQrBitmap.
                Object[] params = new Object[]{codeUrl, 300};
                // Any failure in the lookup, the invocation or the cast lands in the catch below,
                // which leaves the image view without a bitmap.
                bitmap = (Bitmap) QrCodeGenerator.class.getMethod("createQrBitmap", String.class, int.class).invoke(QrCodeGenerator.class, params);
                qrImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Uses the same shorter-side-over-1536 ratio as the title size; on a 1080-pixel side, 800 maps
     * to 562 and 100 maps to 70.
     */
    public int scaleForScreen(int width) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sw = dm.widthPixels;
        int sh = dm.heightPixels;
        int standardWidth = sw < sh ? sw : sh;
        return (int) ((float) standardWidth / 1536F * width);
    }

    @Override
    public void onSuccess(String statusCode) {
        // Any other status is ignored, and a null status throws because equals is called on it.
        if (statusCode.equals("TRADE_SUCCESS")) {
            ReportManager.getInstance().reportCode(177);
            finishWithCode(177);
        }
    }

    @Override
    public void onPayUrl(String orderId, String url, String amount) {
        // The amount must be set before showQrCode runs, since showQrCode reads this.amount to
        // build the price line.
        this.progressDialog.dismiss();
        this.amount = this.presenter.amount;
        this.showQrCode(url);
        // Begins order polling with 300000 and 3000 as its two timing arguments.
        this.startOrderQuery(orderId, 300000l, 3000l);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is left empty here, and onViewCreated adds its children, which relies on this
        // field being set first.
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(0xffE7E7E7);
        rootLayout.setGravity(Gravity.CENTER);
        return rootLayout;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Nulling the field after the cancel keeps a second onStop from cancelling the same timer
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ReportManager.getInstance().reportCode(171);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(layout, params);

        priceTextView = new TextView(getActivity());
        priceTextView.setGravity(Gravity.CENTER);
        priceTextView.setTextColor(Color.BLACK);
        priceTextView.setTextSize(getTitleTextSize());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(priceTextView, params1);

        qrImageView = new ImageView(getActivity());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(scaleForScreen(800), scaleForScreen(800));
        params2.topMargin = scaleForScreen(100);
        layout.addView(qrImageView, params2);

        // The view must be focusable and focused to receive key events; otherwise the back key
        // never reaches this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once rather than on both down
                // and up. The order is queried once before the fragment finishes, and returning
                // true consumes the event.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // 查询一次订单
                    presenter.queryOrder();
                    ReportManager.getInstance().reportCode(178);
                    finishWithCode(185);
                    return true;
                }
                return false;
            }
        });
    }
}
