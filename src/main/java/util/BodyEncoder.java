package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import api.gateway.SignConstants;

/**
 * Encodes form params as an application/x-www-form-urlencoded body (UTF-8).
 */
public class BodyEncoder {

    public static byte[] encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                if (entry.getValue() != null) {
                    sb.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString().getBytes(SignConstants.utf8);
    }
}
