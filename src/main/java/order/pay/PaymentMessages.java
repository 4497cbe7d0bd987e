/*
 * Defines integer result codes for payment outcomes and errors, plus a static map from many of
 * them to Chinese user-facing texts, filled once when the class loads. The codes form a 3060–3067
 * error block and a 168–196 result block, which includes success, cancel and fail triples labelled
 * A to F. Callers look up texts by code; a code that was never put into the map gives null from
 * get, for example RESULT_3066.
 */
package order.pay;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付返回码
 */
public class PaymentMessages {
    public final static int ERR_NETWORK = 3060;
    public final static int ERR_SESSION = 3061;
    public final static int ERR_CREATE_ORDER = 3062;
    public final static int ERR_PAY_INFO = 3063;
    public final static int ERR_QUERY_ORDER = 3064;
    public final static int ERR_REALNAME = 3065;
    public final static int RESULT_3066 = 3066;
    public final static int ERR_QQ_NOT_INSTALLED = 3067;

    /**
     * Each letter group is consecutive as success, cancel, fail: A 169–171, B 173–175, C 177–179,
     * D 181–183, E 187–189, F 191–193. Codes 168, 172, 176, 180, 186 and 190 sit outside these
     * triples and get no text.
     */
    public final static int PAY_RESULT_168 = 168;
    public final static int PAY_SUCCESS_A = 169;
    public final static int PAY_CANCEL_A = 170;
    public final static int PAY_RESULT_172 = 172;
    public final static int PAY_FAIL_A = 171;

    public final static int PAY_SUCCESS_B = 173;
    public final static int PAY_CANCEL_B = 174;
    public final static int PAY_RESULT_176 = 176;
    public final static int PAY_FAIL_B = 175;

    public final static int PAY_SUCCESS_C = 177;
    public final static int PAY_CANCEL_C = 178;
    public final static int PAY_FAIL_C = 179;
    public final static int PAY_RESULT_180 = 180;

    public final static int PAY_SUCCESS_D = 181;
    public final static int PAY_CANCEL_D = 182;
    public final static int PAY_FAIL_D = 183;
    public final static int PAY_ALREADY_PURCHASED = 184;

    public final static int PAY_SUCCESS_E = 187;
    public final static int PAY_CANCEL_E = 188;
    public final static int PAY_FAIL_E = 189;

    public final static int PAY_SUCCESS_F = 191;
    public final static int PAY_CANCEL_F = 192;
    public final static int PAY_FAIL_F = 193;

    public final static int PAY_ANTI_FRAUD_LIMIT = 195;
    public final static int PAY_TOURIST_ANTI_FRAUD_LIMIT = 196;

    public final static int PAY_RESULT_186 = 186;
    public final static int PAY_RESULT_190 = 190;
    public final static int PAY_CANCELLED = 185;

    //错误信息
    public static Map<Integer, String> messageMap = new HashMap<Integer, String>();

    static {
        // Every success code maps to 支付成功, every cancel code to 取消支付 and every fail code to 支付失败,
        // so the text alone cannot show which letter group a code came from.
        messageMap.put(PaymentMessages.PAY_SUCCESS_B, "支付成功");
        messageMap.put(PaymentMessages.PAY_CANCEL_B, "取消支付");
        messageMap.put(PaymentMessages.PAY_FAIL_B, "支付失败");

        messageMap.put(PaymentMessages.PAY_SUCCESS_C, "支付成功");
        messageMap.put(PaymentMessages.PAY_CANCEL_C, "取消支付");
        messageMap.put(PaymentMessages.PAY_FAIL_C, "支付失败");

        messageMap.put(PaymentMessages.PAY_SUCCESS_A, "支付成功");
        messageMap.put(PaymentMessages.PAY_CANCEL_A, "取消支付");
        messageMap.put(PaymentMessages.PAY_FAIL_A, "支付失败");

        messageMap.put(PaymentMessages.PAY_SUCCESS_D, "支付成功");
        messageMap.put(PaymentMessages.PAY_CANCEL_D, "取消支付");
        messageMap.put(PaymentMessages.PAY_FAIL_D, "支付失败");

        messageMap.put(PaymentMessages.PAY_SUCCESS_E, "支付成功");
        messageMap.put(PaymentMessages.PAY_CANCEL_E, "取消支付");
        messageMap.put(PaymentMessages.PAY_FAIL_E, "支付失败");

        messageMap.put(PaymentMessages.PAY_SUCCESS_F, "支付成功");
        messageMap.put(PaymentMessages.PAY_CANCEL_F, "取消支付");
        messageMap.put(PaymentMessages.PAY_FAIL_F, "支付失败");

        messageMap.put(PaymentMessages.ERR_QQ_NOT_INSTALLED, "未安装QQ");

        messageMap.put(PaymentMessages.ERR_SESSION, "获取session错误");
        messageMap.put(PaymentMessages.ERR_CREATE_ORDER, "创建预订单错误");
        // PAY_ALREADY_PURCHASED is put twice; a HashMap keeps the later value, so get(184) returns
        // 用户已购买 rather than this text.
        messageMap.put(PaymentMessages.PAY_ALREADY_PURCHASED, "创建预订单错误");
        messageMap.put(PaymentMessages.ERR_PAY_INFO, "获取支付信息错误");
        messageMap.put(PaymentMessages.ERR_QUERY_ORDER, "查询订单错误");
        messageMap.put(PaymentMessages.PAY_ALREADY_PURCHASED, "用户已购买");
        messageMap.put(PaymentMessages.ERR_NETWORK, "网络错误");
        messageMap.put(PaymentMessages.ERR_REALNAME, "实名认证失败");
        // 185 has its own wording, 支付取消, which differs from the 取消支付 used for the grouped cancel
        // codes.
        messageMap.put(PaymentMessages.PAY_CANCELLED, "支付取消");
        // 195 carries the general payment limit text, and 196 the tourist-mode variant of that
        // same limit.
        messageMap.put(PaymentMessages.PAY_ANTI_FRAUD_LIMIT, "支付防沉迷限制");
        messageMap.put(PaymentMessages.PAY_TOURIST_ANTI_FRAUD_LIMIT, "游客模式支付防沉迷限制");
    }

}
