package util;

import android.text.TextUtils;

import com.ht.adsdk.core.api.exception.SdkException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import api.gateway.HttpHeaders;
import api.gateway.SignConstants;
import crypto.SignerFactory;
import crypto.SignerRegistry;
import model.ApiRequest;

/**
 * Adds the gateway's common headers to a request and signs it: the x-ca-* headers are listed in
 * x-ca-signature-headers and x-ca-signature carries the HMAC of
 * METHOD, Accept, Content-MD5, Content-Type, Date (one per line), then each signed header as
 * "name:value" on its own line, then the path with the sorted form params.
 */
public class RequestDecorator {

    public static final String SIGNATURE_METHOD = "HmacSHA256";

    public static void decorate(ApiRequest request, String appId, String appSecret) {
        long now = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        if (!TextUtils.isEmpty(request.getUserAgent())) {
            request.setHeader(HttpHeaders.userAgentHeader, request.getUserAgent());
        }
        request.setHeader(HttpHeaders.hostHeader, request.getHostHeader());
        request.setHeader(HttpHeaders.dateHeader, dateFormat.format(new Date(now)));
        request.setHeader(HttpHeaders.contentTypeHeader, request.getMethod().getRequestContentType());
        request.setHeader(HttpHeaders.acceptHeader, HttpHeaders.jsonContentType);
        request.setHeader(SignConstants.caVersionKey, SignConstants.signVersion);
        request.setHeader(SignConstants.timestampHeader, String.valueOf(now));
        request.setHeader(SignConstants.nonceHeader, UUID.randomUUID().toString());
        request.setHeader(SignConstants.keyHeader, appId);
        request.setHeader(SignConstants.signatureMethodHeader, SIGNATURE_METHOD);

        Map<String, String> signedHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
            String name = header.getKey().toLowerCase(Locale.US);
            if (name.startsWith(SignConstants.caHeaderPrefix)
                    && !name.equals(SignConstants.signatureHeader)
                    && !name.equals(SignConstants.signatureHeadersHeader)) {
                signedHeaders.put(name, header.getValue().get(0));
            }
        }
        request.setHeader(SignConstants.signatureHeadersHeader, TextUtils.join(",", signedHeaders.keySet()));

        StringBuilder content = new StringBuilder();
        content.append(request.getMethod().getValue()).append(SignConstants.newline);
        content.append(headerOrEmpty(request, HttpHeaders.acceptHeader)).append(SignConstants.newline);
        content.append(headerOrEmpty(request, HttpHeaders.contentMd5Header)).append(SignConstants.newline);
        content.append(headerOrEmpty(request, HttpHeaders.contentTypeHeader)).append(SignConstants.newline);
        content.append(headerOrEmpty(request, HttpHeaders.dateHeader)).append(SignConstants.newline);
        for (Map.Entry<String, String> header : signedHeaders.entrySet()) {
            content.append(header.getKey()).append(':').append(header.getValue()).append(SignConstants.newline);
        }
        content.append(pathAndParams(request));

        SignerFactory factory = SignerRegistry.getFactory(SIGNATURE_METHOD);
        if (factory == null) {
            throw new SdkException("no signer for " + SIGNATURE_METHOD);
        }
        try {
            request.setHeader(SignConstants.signatureHeader, factory.create().sign(content.toString(), appSecret));
        } catch (Exception e) {
            throw new SdkException("sign request fail: " + e.getMessage());
        }
    }

    private static String headerOrEmpty(ApiRequest request, String name) {
        List<String> values = request.getHeaders().get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static String pathAndParams(ApiRequest request) {
        StringBuilder sb = new StringBuilder(request.getPath());
        Map<String, String> params = new TreeMap<>(request.getFormParams());
        if (!params.isEmpty()) {
            sb.append('?');
            boolean first = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(param.getKey());
                if (!TextUtils.isEmpty(param.getValue())) {
                    sb.append('=').append(param.getValue());
                }
            }
        }
        return sb.toString();
    }
}
