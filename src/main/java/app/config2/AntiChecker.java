/*
 * Sends one POST with a JSON body to a fixed URL and reports the outcome as an UploadResult. The
 * status starts as FAILED and becomes OK only on HTTP 200. message carries the response or error
 * body, or the exception text. The flag field is read on each call, so setFlag affects later posts
 * on the same instance.
 */
package app.config2;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * Posts a JSON body to one log-server URL and turns the answer into an UploadResult.
 */
public class AntiChecker {
    /**
     * Connect and read timeout in milliseconds that post uses.
     */
    public static final int DEFAULT_TIMEOUT = 10000;

    public final String url;
    /**
     * True sends the body gzip-compressed.
     */
    public boolean flag;

    public AntiChecker(String url) {
        this.url = url;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public UploadResult post(String body) {
        return postWithIndex(body, DEFAULT_TIMEOUT);
    }

    /**
     * Same as post, with timeout as the connect and read timeout in milliseconds.
     */
    public UploadResult postWithIndex(String body, int timeout) {
        UploadResult result = new UploadResult();
        result.status = NetworkSuccessStatus.FAILED;
        HttpURLConnection connection = null;
        try {
            byte[] data = body.getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The body is compressed in memory, and the Content-Encoding header tells the server
            // so.
            if (flag) {
                connection.setRequestProperty("Content-Encoding", "gzip");
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                gzip.write(data);
                gzip.close();
                data = zipped.toByteArray();
            }
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            // Codes of 400 and above are read from the error stream, which may be null; in that
            // case message stays unset.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, n);
                }
                in.close();
                result.message = answer.toString("UTF-8");
            }
            // Any other code, including other 2xx codes, leaves the status FAILED even when a body
            // was read.
            if (code == HttpURLConnection.HTTP_OK) {
                result.status = NetworkSuccessStatus.OK;
            }
        } catch (Exception e) {
            // Any failure, including a null body, leaves the status FAILED and replaces message
            // with the exception text.
            result.message = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
