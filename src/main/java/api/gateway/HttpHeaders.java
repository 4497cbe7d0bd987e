package api.gateway;

/**
 * HTTP 请求头名称与内容类型常量定义
 * <p/>
 * 统一管理 HTTP 请求中使用的请求头名称和内容类型标识符，
 * 包括 JSON、XML、表单数据等常用格式。
 */
public class HttpHeaders {

    /** JSON 格式内容类型 */
    public static final String jsonContentType = "application/json; charset=utf-8";

    /** Accept 请求头名称 */
    public static final String acceptHeader = "accept";

    /** Content-MD5 请求头名称 */
    public static final String contentMd5Header = "content-md5";

    /** Content-Type 请求头名称 */
    public static final String contentTypeHeader = "content-type";

    /** User-Agent 请求头名称 */
    public static final String userAgentHeader = "user-agent";

    /** Host 请求头名称 */
    public static final String hostHeader = "host";

    /** Date 请求头名称 */
    public static final String dateHeader = "date";

    /** 表单 URL 编码内容类型 */
    public static final String formUrlEncodedContentType =
            "application/x-www-form-urlencoded; charset=utf-8";

    /** 二进制数据内容类型 */
    public static final String octetStreamContentType =
            "application/octet-stream; charset=utf-8";

    /** XML 格式内容类型 */
    public static final String xmlContentType = "application/xml; charset=utf-8";

    /** 纯文本内容类型 */
    public static final String textContentType = "application/text; charset=utf-8";
}
