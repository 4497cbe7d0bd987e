/*
 * Builds and sends the two order calls of a purchase: a receipt-status query and a request for
 * payment data. The constructor reads the app's id and key into fields. Depending on the
 * purchase's type, it also reads the payment code, repeat flag, amount, display name and order id,
 * which both requests later use. Each request turns its parameters into JSON, encrypts it with AES
 * under a fixed hex key and Base64-encodes it as p. It then signs the form fields with HMAC-SHA1
 * and posts them. The reply's own signature is checked, its data decrypted and the outcome passed
 * to the PurchaseCallback given to setListener; after cancel() replies are dropped.
 */
package app.order;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiSdkContext;
import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.FeePurchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.Purchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.RepeatPurchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.UnrepeatPurchase;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.net.RequestHelper;
import app.net.ResultCallback;

import order.pay.OrderUrls;

import app.crypto.AesCrypto;
import app.crypto.AppCheckUtil;
import app.crypto.Base64Util;

import app.config2.SdkLog;

import login.request.LoginCache;

import app.device2.HmacSha1Util;
import app.device2.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求下单
 */
public class OrderRequester {
    /**
     * Read by each PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public String appId;
    public String appKey;
    /**
     * Set from an UnrepeatPurchase or RepeatPurchase, forced to "-1" for a FeePurchase, and left
     * null when none of those type checks match.
     */
    public String paymentCode;//计费代码
    public String extraInfo;
    /**
     * Most reply paths call this without a null check, so setListener must be called before a
     * request's reply arrives.
     */
    public PurchaseCallback listener;
    /**
     * Set by cancel(); every reply callback of both requests returns as soon as it sees true, so
     * nothing reaches the listener afterwards.
     */
    public boolean cancelled = false;

    /**
     * "1" for an UnrepeatPurchase, the purchase's own flag for a RepeatPurchase (falling back to
     * "1" when empty), null otherwise.
     */
    public String repeatFlag;
    public String amount; //金额
    public String displayName;
    /**
     * Set only for an OrderPurchase and sent unchanged in both requests.
     */
    public String orderId; //订单id
    public Purchase purchase;

    /**
     * The type checks run in this order and a later one can overwrite an earlier one. A
     * FeePurchase with amount "600" ends with amount "600" and paymentCode "-1". A purchase that
     * is not a FeePurchase first gets amount "-1"; if it is an OrderPurchase, its own amount then
     * replaces that. Throws IllegalArgumentException when a needed payment code or amount is
     * empty.
     */
    public OrderRequester(Context context, AppInfo appInfo, Purchase purchase) {
        this.context = context;
        this.purchase = purchase;
        this.appId = appInfo.getAppId();
        this.appKey = appInfo.getAppKey();
        // Arrays.toString turns {"a","b"} into "[a, b]" and a null array into "null".
        this.extraInfo = Arrays.toString(appInfo.getExtraInfo());
        if (purchase instanceof UnrepeatPurchase) {
            paymentCode = ((UnrepeatPurchase) purchase).getPaymentCode();
            if (TextUtils.isEmpty(paymentCode)) {
                throw new IllegalArgumentException("计费代码不能为空");
            }
            repeatFlag = "1";
        }
        if (purchase instanceof RepeatPurchase) {
            RepeatPurchase repeatPurchase = (RepeatPurchase) purchase;
            paymentCode = repeatPurchase.getPaymentCode();
            repeatFlag = repeatPurchase.getRepeatFlag();
            if (TextUtils.isEmpty(paymentCode)) {
                throw new IllegalArgumentException("计费代码不能为空");
            }
            // An empty flag from the RepeatPurchase falls back to "1", the same value an
            // UnrepeatPurchase gets.
            if (TextUtils.isEmpty(repeatFlag)) {
                repeatFlag = "1";
            }
        }
        if (purchase instanceof FeePurchase) {
            FeePurchase feePurchase = (FeePurchase) purchase;
            amount = feePurchase.getAmount();
            displayName = feePurchase.getDisplayName();
            if (TextUtils.isEmpty(amount)) {
                throw new IllegalArgumentException("金额不能为空");
            }
            // Overwrites any payment code set by the checks above, since a fee-based purchase is
            // priced by amount.
            paymentCode = "-1";
        } else {
            // Marks the amount as absent for every purchase that is not a FeePurchase; the
            // OrderPurchase check below may still replace it.
            amount = "-1";
        }
        // Runs last, so for an OrderPurchase its amount and display name win over the "-1" set
        // just above.
        if (purchase instanceof OrderPurchase) {
            OrderPurchase orderPurchase = (OrderPurchase) purchase;
            amount = orderPurchase.getAmount();
            displayName = orderPurchase.getDisplayName();
            orderId = orderPurchase.getOrderId();
        }
    }

    public void setListener(PurchaseCallback listener) {
        this.listener = listener;
    }

    /**
     * Only sets the flag; a request already posted still completes, and its reply is then ignored.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Posts devAppId, openId and orderId with the common parameters to the receipt-status URL. A
     * reply with a matching signature and errcode "200" hands the decrypted status to
     * listener.onSuccess. Any other reply, or an exception while handling one, gives
     * onError(3064). A network failure reports 3060 and calls onNetworkError.
     */
    public void queryOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 763, new Class[0], void.class).isSupported) {
            return;
        }
        Map<String, Object> params = RequestHelper.buildCommonParams(context);
        params.put("devAppId", appId);
        params.put("openId", MiSdkContext.sdkConfig.getAccountInfo().getUidString());
        params.put("orderId", orderId);

        // Stays "" if key parsing, JSON building or encryption throws, and p is then posted as an
        // empty string.
        String paramsJson = "";
        try {
            byte[] bytes = AesCrypto.fromHexString("REPLACE_WITH_AES_KEY_HEX");
            JSONObject json = new JSONObject(params);
            SdkLog.debug(SdkLog.TAG, "查询订单信息入参 = " + json.toString());
            paramsJson = Base64Util.encodeBase64(AesCrypto.encryptWithByteKey(json.toString(), bytes));
        } catch (Exception e) {

        }

        Map<String, String> paraMap = new HashMap<>();
        // The session and uid fields are added only when a login cache exists for the current
        // session id; without one the form carries just p and sign.
        LoginCache loginCache = LoginCache.loadByUid(MiSdkContext.sdkConfig.getSessionId());
        if (loginCache != null) {
            paraMap.put("session", loginCache.getUserId());
            paraMap.put("uid", loginCache.getServiceToken());
        }
        paraMap.put("p", paramsJson);

        //get sign
        String sign = "";
        try {
            // The signed text is the query string of every field added so far plus the endpoint
            // path. The key is the app key with "&key" appended, e.g. "abc" becomes "abc&key".
            // sign is put into the map only afterwards, so it never covers itself.
            String signString = AppCheckUtil.buildQueryString(paraMap) + "&uri=/order-manager/order/v3/queryReceiptStatus";
            sign = HmacSha1Util.hmacSha1Hex(signString, appKey + "&key");
        } catch (Exception e) {

        }
        paraMap.put("sign", sign);
        RequestHelper.post2(OrderUrls.getReceiptStatusUrl(), paraMap, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String resultStr) {
                if (PatchProxy.proxy(new Object[]{resultStr}, this, changeQuickRedirect, false, 766, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (cancelled) {
                    return;
                }
                try {
                    // The reply body is Base64 of a JSON envelope holding sign, data, errorMsg and
                    // errcode; optString reads any missing field as "".
                    byte[] encryptedStr2 = Base64Util.decodeBase64(resultStr);
                    String encryptedStr = new String(encryptedStr2, "UTF-8");
                    SdkLog.debug("queryOrder", encryptedStr);
                    JSONObject obj = new JSONObject(encryptedStr);
                    String sign = obj.optString("sign");
                    String data = obj.optString("data");
                    String errorMsg = obj.optString("errorMsg");
                    String code = obj.optString("errcode");
                    Map<String, String> params = new HashMap<>();
                    params.put("errcode", code);
                    params.put("errorMsg", errorMsg);
                    params.put("data", data);
                    SdkLog.error("data", data);
                    // Rebuilds the signature over errcode, errorMsg and data with the same path
                    // and key as the request, then compares it with the reply's sign.
                    String signString = AppCheckUtil.buildQueryString(params) + "&uri=/order-manager/order/v3/queryReceiptStatus";
                    String mysign = HmacSha1Util.hmacSha1Hex(signString, appKey + "&key");
                    // data is Base64 of AES output under the same hex key used to encrypt the
                    // request.
                    if (mysign.equals(sign) && code.equals("200")) {
                        byte[] byteData = Base64Util.decodeBase64(data);
                        byte[] decryptedStr = AesCrypto.decryptWithByteKey(byteData, AesCrypto.fromHexString("REPLACE_WITH_AES_KEY_HEX"));
                        String resData = new String(decryptedStr, "UTF-8");
                        SdkLog.error("queryOrder onSuccess", resData);
                        JSONObject jsonObject = new JSONObject(resData);
                        // An absent status field reaches the listener as "".
                        String status = jsonObject.optString("status");
                        listener.onSuccess(status);
                    } else {
                        //验签失败或返回码不是200
                        listener.onError(3064);
                    }
                } catch (Exception e) {
                    // Neither failure path in this method reports a code before calling onError,
                    // unlike requestPay.
                    listener.onError(3064);
                }
            }

            @Override
            public void onError(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 767, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (cancelled) {
                    return;
                }
                // Reports 3060 before telling the listener, the same as requestPay's network path.
                ReportManager.getInstance().reportCode(3060);
                listener.onNetworkError();
            }
        });
    }

    /**
     * Posts the chosen payment method, the order id, amount and display name to the transaction
     * URL. On a verified errcode "200" it picks payment data from the decrypted reply and calls
     * onPayUrl. A verified "4012" goes to onCodeResult, as does "4013". Any other result, or any
     * exception, reports 3063 and calls onError(3063).
     */
    public void requestPay(final String paymentChoice) {
        if (PatchProxy.proxy(new Object[]{paymentChoice}, this, changeQuickRedirect, false, 762, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = RequestHelper.buildCommonParams(context);
        params.put("devAppId", appId);
        params.put("openId", MiSdkContext.sdkConfig.getAccountInfo().getUidString());
        params.put("payment", paymentChoice);
        params.put("orderId", orderId);
        params.put("amount", amount);
        params.put("displayName", displayName);
        // Sent as the same fixed value whatever paymentChoice is.
        params.put("tradeType", "WXMWEB");

        String paramsJson = "";
        try {
            byte[] bytes = AesCrypto.fromHexString("REPLACE_WITH_AES_KEY_HEX");
            JSONObject json = new JSONObject(params);
            SdkLog.debug(SdkLog.TAG, "交易订单信息入参 = " + json.toString());
            paramsJson = Base64Util.encodeBase64(AesCrypto.encryptWithByteKey(json.toString(), bytes));
        } catch (Exception e) {

        }

        Map<String, String> paraMap = new HashMap<>();
        LoginCache loginCache = LoginCache.loadByUid(MiSdkContext.sdkConfig.getSessionId());
        if (loginCache != null) {
            // Unlike queryOrder, the session value here comes from the account info, while uid
            // still comes from the login cache.
            paraMap.put("session", MiSdkContext.sdkConfig.getAccountInfo().getSessionId());
            paraMap.put("uid", loginCache.getServiceToken());
        }
        paraMap.put("p", paramsJson);

        //get sign
        String sign = "";
        try {
            // Same signing scheme as queryOrder, with this endpoint's path appended instead.
            String signString = AppCheckUtil.buildQueryString(paraMap) + "&uri=/order-manager/order/v3/getTransactionData";
            sign = HmacSha1Util.hmacSha1Hex(signString, appKey + "&key");
        } catch (Exception e) {

        }
        paraMap.put("sign", sign);
        RequestHelper.post2(OrderUrls.getTransactionUrl(), paraMap, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String resultStr) {
                if (PatchProxy.proxy(new Object[]{resultStr}, this, changeQuickRedirect, false, 764, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (cancelled) {
                    return;
                }
                try {
                    byte[] encryptedStr2 = Base64Util.decodeBase64(resultStr);
                    String encryptedStr = new String(encryptedStr2, "UTF-8");
                    SdkLog.debug("getPayInfo", encryptedStr);
                    JSONObject obj = new JSONObject(encryptedStr);
                    String sign = obj.optString("sign");
                    String data = obj.optString("data");
                    String errorMsg = obj.optString("errorMsg");
                    String code = obj.optString("errcode");
                    Map<String, String> params = new HashMap<>();
                    params.put("errcode", code);
                    params.put("errorMsg", errorMsg);
                    params.put("data", data);
                    SdkLog.debug("data", data);
                    String signString = AppCheckUtil.buildQueryString(params) + "&uri=/order-manager/order/v3/getTransactionData";
                    String mysign = HmacSha1Util.hmacSha1Hex(signString, appKey + "&key");
                    // Both "200" and "4012" need a matching signature before data is decrypted.
                    if (mysign.equals(sign) && (code.equals("200") || code.equals("4012"))) {
                        byte[] byteData = Base64Util.decodeBase64(data);
                        byte[] decryptedStr = AesCrypto.decryptWithByteKey(byteData, AesCrypto.fromHexString("REPLACE_WITH_AES_KEY_HEX"));
                        String resData = new String(decryptedStr, "UTF-8");

                        // For 4012 the decrypted data is passed on as raw text, without JSON
                        // parsing, together with the reply's errorMsg.
                        if (code.equals("4012")) {
                            ReportManager.getInstance().reportCode(195);
                            if (listener != null) {
                                listener.onCodeResult(4012, errorMsg, resData);
                            }
                        } else {
                            SdkLog.debug("getPayInfo onSuccess", resData);
                            JSONObject jsonObject = new JSONObject(resData);
                            // optString gives "" for any of these fields the reply leaves out.
                            String schemeUrl = jsonObject.optString("schemeUrl");
                            String codeUrl = jsonObject.optString("codeUrl");
                            String mwebUrl = jsonObject.optString("mwebUrl");
                            String referer = jsonObject.optString("referer");
                            // For PAYECO, seven fields are copied into a new JSON object that is
                            // passed as payInfo, and the method returns. If building it throws
                            // JSONException, control falls through to the URL choice below.
                            if ("PAYECO".equals(paymentChoice)) {
                                JSONObject payMsg = new JSONObject();
                                try {
                                    payMsg.put("Amount", jsonObject.optString("Amount"));
                                    payMsg.put("MerchOrderId", jsonObject.optString("MerchOrderId"));
                                    payMsg.put("MerchantId", jsonObject.optString("MerchantId"));
                                    payMsg.put("Sign", jsonObject.optString("Sign"));
                                    payMsg.put("OrderId", jsonObject.optString("OrderId"));
                                    payMsg.put("TradeTime", jsonObject.optString("TradeTime"));
                                    payMsg.put("Version", jsonObject.optString("Version"));
                                    listener.onPayUrl(paymentChoice, payMsg.toString(), null); //拉起支付
                                    return;
                                } catch (JSONException e) {
                                }
                            }
                            // 拼装失败时按普通链接处理
                            SdkLog.debug("mwebUrl", mwebUrl);
                            SdkLog.debug("referer", referer);
                            // Order of choice: schemeUrl if present, otherwise mwebUrl with its
                            // referer, otherwise codeUrl, which is passed on even when it is "".
                            if (!TextUtils.isEmpty(schemeUrl)) {
                                listener.onPayUrl(paymentChoice, schemeUrl, null); //拉起支付
                            } else {
                                if (!TextUtils.isEmpty(mwebUrl)) {
                                    listener.onPayUrl(paymentChoice, mwebUrl, referer); //拉起支付
                                } else {
                                    listener.onPayUrl(paymentChoice, codeUrl, null); //拉起支付
                                }
                            }
                        }
                    } else if (code.equals("4013")) {
                        // Reached when the signature differs or errcode is neither 200 nor 4012.
                        // Errcode 4013 is reported as 196 and passed on with empty data.
                        ReportManager.getInstance().reportCode(196);
                        if (listener != null) {
                            listener.onCodeResult(4013, errorMsg, "");
                        }
                    } else {
                        // Every other outcome is reported as 3063 and given to the listener as
                        // that same code.
                        ReportManager.getInstance().reportCode(3063);
                        listener.onError(3063);
                    }
                } catch (Exception e) {
                    // Covers failures in Base64 decoding, UTF-8 conversion, JSON parsing, signing
                    // or decryption with the same 3063 report and error.
                    ReportManager.getInstance().reportCode(3063);
                    listener.onError(3063);
                }
            }

            @Override
            public void onError(String code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 765, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                if (cancelled) {
                    return;
                }
                // A transport failure is reported as 3060, and the listener gets onNetworkError
                // instead of an error code.
                ReportManager.getInstance().reportCode(3060);
                listener.onNetworkError();
            }
        });
    }

}
