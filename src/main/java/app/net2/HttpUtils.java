/*
 * Sends a request over HttpURLConnection and packs the result into an HttpResponse. sendRequest
 * hands over to executeRequest, which asks openConnection2 for a connection: POST with the request
 * body when there is one, GET otherwise. configureConnection sets the timeouts and a
 * close-connection header on it. executeRequest then connects and reads the status, and only a 200
 * reply gets its body stored. A 400 or 403 has its body drained, any other code comes back with
 * just the status, and a null connection, a failed connect or a read error yields null. Each
 * method first offers the call to the patch proxy, whose supported result replaces the method
 * body.
 */
package app.net2;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.config2.SdkLog;

import sdk.stat.model.SdkDataReporter;
import sdk.stat.model.StatEvent;

public final class HttpUtils {
    /**
     * 15 seconds; configureConnection applies the same value as the connect timeout.
     */
    public static final int CONNECT_TIMEOUT_MS = 15000;
    public static ChangeQuickRedirect changeQuickRedirect;

    public HttpResponse sendRequest(QHttpRequest request, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits the patch proxy's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1050, new Class[]{QHttpRequest.class, Boolean.TYPE}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        // z reaches openConnection2 as isGzip, where it only picks the Content-Encoding header
        // value.
        return executeRequest(request, z);
    }

    public final HttpResponse executeRequest(QHttpRequest request, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1051, new Class[]{QHttpRequest.class, Boolean.TYPE}, HttpResponse.class);
        if (result.isSupported) {
            return (HttpResponse) result.result;
        }
        HttpResponse httpResponse = new HttpResponse();
        SdkLog.debug("MiHttpUtils", "HttpUtils start request :" + request.getUrl());
        // Event 7516 is reported with the URL as union id before connecting; event 7517 follows
        // only on the 200 path.
        SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(7516).setEventName("milink").setUnionId(request.getUrl()).build());
        try {
            HttpURLConnection openConnection2 = openConnection2(request, z);
            // Null comes back only when opening the URL threw before any connection existed.
            if (openConnection2 == null) {
                return null;
            }
            try {
                // For POST the connection is already open from writing the body, and a repeated
                // connect is ignored by HttpURLConnection, so this call only matters for GET.
                openConnection2.connect();
            } catch (IOException unused) {
                return null;
            }
            // Reading the status can throw an IOException; the outer catch then turns it into a
            // null result.
            int responseCode = openConnection2.getResponseCode();
            httpResponse.responseCode = responseCode;
            SdkLog.debug("MiHttpUtils", "HttpUtils response code:" + responseCode);
            if (responseCode == 200) {
                InputStream inputStream2 = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    inputStream2 = openConnection2.getInputStream();
                    // Uses the platform default charset and reads line by line, so for example a
                    // body of "a\r\nb" is stored as "a\nb\n": terminators are normalised and a
                    // trailing newline is added.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream2));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                        sb.append("\n");
                    }
                    bufferedReader.close();
                    // Only the body is filled here; contentLength, contentType, headers and
                    // cookies keep their defaults.
                    httpResponse.content = sb.toString().getBytes();
                } catch (IOException unused) {
                    if (inputStream2 != null) {
                        inputStream2.close();
                    }
                    return null;
                } catch (Throwable th) {
                    if (inputStream2 != null) {
                        inputStream2.close();
                    }
                    throw th;
                }
                if (inputStream2 != null) {
                    inputStream2.close();
                }
                SdkDataReporter.reportEvent(new StatEvent.StatEventBuilder().setEventCode(7517).setEventName("milink").setUnionId(request.url).build());
                return httpResponse;
            } else if (responseCode != 403 && responseCode != 400) {
                return httpResponse;
            } else {
                // The error body is only drained; the response carries just the status code
                InputStream inputStream4 = null;
                try {
                    // The standard HttpURLConnection throws IOException from getContent and
                    // getInputStream when the status is 400 or higher, so this path usually ends
                    // in the catch below, which still returns the status.
                    if (openConnection2.getContent() != null) {
                        inputStream4 = openConnection2.getInputStream();
                        BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(inputStream4));
                        while (bufferedReader2.readLine() != null) {
                        }
                        bufferedReader2.close();
                    }
                    Map<String, List<String>> headerFields = openConnection2.getHeaderFields();
                    if (headerFields != null && headerFields.size() > 0) {
                        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                            entry.getValue().toString();
                        }
                    }
                    return httpResponse;
                } catch (IOException unused2) {
                    return httpResponse;
                } finally {
                    if (inputStream4 != null) {
                        inputStream4.close();
                    }
                }
            }
        } catch (Exception unused3) {
            // Any other exception, such as a failing getResponseCode or close, also yields null
            // rather than a partial response.
            return null;
        }
    }

    /**
     * Opens the connection and, for POST, also sends the body, so the request is on the wire when
     * this returns; executeRequest only reads the reply.
     */
    public HttpURLConnection openConnection2(QHttpRequest request, boolean isGzip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, new Byte(isGzip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1052, new Class[]{QHttpRequest.class, Boolean.TYPE}, HttpURLConnection.class);
        if (result.isSupported) {
            return (HttpURLConnection) result.result;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            // A null or zero-length body selects GET, so an empty POST body is never sent.
            if (request.body != null && request.body.length > 0) {
                httpURLConnection = (HttpURLConnection) new URL(request.url).openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", request.contentType);
                StringBuilder sb = new StringBuilder();
                sb.append(isGzip ? "gzip" : "");
                // Only the header changes with isGzip; the body bytes are written exactly as
                // given.
                httpURLConnection.setRequestProperty("Content-Encoding", sb.toString());
                // Request headers are applied after Content-Type and Content-Encoding, so a header
                // of the same name replaces those values.
                for (String str : request.getHeaders().keySet()) {
                    httpURLConnection.setRequestProperty(str, request.getHeaders().get(str));
                }
                // Fixed-length streaming must be set before the output stream is requested; it
                // sends the exact byte count instead of buffering the body.
                httpURLConnection.setFixedLengthStreamingMode(request.body.length);
                httpURLConnection.setDoOutput(true);
                // Must run before getOutputStream, because timeouts and request properties can no
                // longer be changed once the connection is open.
                configureConnection(request, httpURLConnection);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
                bufferedOutputStream.write(request.body);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } else {
                httpURLConnection = (HttpURLConnection) new URL(request.url).openConnection();
                httpURLConnection.setRequestMethod("GET");
                configureConnection(request, httpURLConnection);
            }
        } catch (Exception e) {
            // A failed setup still hands back whatever connection was already opened
        }
        return httpURLConnection;
    }

    /**
     * Sets a 15-second connect timeout, the request's own read timeout and Connection: close, so
     * each request uses a fresh connection instead of a pooled one.
     */
    public final void configureConnection(QHttpRequest request, HttpURLConnection httpURLConnection) {
        if (PatchProxy.proxy(new Object[]{request, httpURLConnection}, this, changeQuickRedirect, false, 1053, new Class[]{QHttpRequest.class, HttpURLConnection.class}, Void.TYPE).isSupported) {
            return;
        }
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setReadTimeout(request.getReadTimeout());
        httpURLConnection.setRequestProperty("Connection", "close");
    }
}
