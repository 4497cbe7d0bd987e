/*
 * Constant holder for signing gateway requests: lowercase x-ca- header names, a header-name
 * prefix, a newline separator, a version string, short code strings, and UTF-8 and ISO-8859-1
 * charsets. It has only static final fields and no methods, so it has no behaviour and no call
 * order of its own.
 */
package api.gateway;

import java.nio.charset.Charset;

/**
 * API 网关签名相关常量定义
 * <p/>
 * 定义签名中使用的常量标识符，
 * 包括请求头名称、字符集等。
 */
public class SignConstants {

    /** 签名值请求头名称 */
    public static final String signatureHeader = "x-ca-signature";

    /** 签名头列表请求头名称 */
    public static final String signatureHeadersHeader = "x-ca-signature-headers";

    /** 时间戳请求头名称 */
    public static final String timestampHeader = "x-ca-timestamp";

    /** 随机数请求头名称 */
    public static final String nonceHeader = "x-ca-nonce";

    /** 错误消息请求头名称 */
    public static final String errorMessageHeader = "x-ca-error-message";

    /** API 密钥请求头名称 */
    public static final String keyHeader = "x-ca-key";

    /** 序列号请求头名称 */
    public static final String seqHeader = "x-ca-seq";

    /** 版本号键名 */
    public static final String caVersionKey = "CA_VERSION";

    /** 签名方法请求头名称 */
    public static final String signatureMethodHeader = "X-Ca-Signature-Method";

    /** WebSocket API 类型请求头名称 */
    public static final String websocketApiTypeHeader = "x-ca-websocket_api_type";

    /** 换行符 */
    public static final String newline = "\n";

    /** Demo 标识 */
    public static final String demoTag = "ALIYUN-ANDROID-DEMO";

    /** x-ca- 请求头前缀 */
    public static final String caHeaderPrefix = "x-ca-";

    /**
     * These nine two-character code strings, up to codeOs, carry no description here; take their
     * meaning from the code that compares against them.
     */
    public static final String codeH1 = "H1";

    public static final String codeRg = "RG";

    public static final String codeHo = "HO";

    public static final String codeRo = "RO";

    public static final String codeCr = "CR";

    public static final String codeNf = "NF";

    public static final String codeRf = "RF";

    public static final String codeNo = "NO";

    public static final String codeOs = "OS";

    /** 签名版本号 */
    public static final String signVersion = "1";

    /** UTF-8 字符集 */
    public static final Charset utf8 = Charset.forName("UTF-8");

    /** Latin1 字符集（ISO-8859-1） */
    public static final Charset latin1 = Charset.forName("ISO-8859-1");
}
