/*
 * Makes blocking calls through one shared OkHttp client and returns only the status; the response
 * body is never read.
 */
package http;

import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The report SDK's HTTP calls.
 */
public class HttpClient {
    public static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    /**
     * Shared by both calls: 10-second limits for connecting and for reading.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * POSTs a form body; returns the HTTP status, or -1 when the request could not be made.
     */
    public static int postData(String url, String body) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(FORM, body)).build();
        // try-with-resources closes the response, which releases its connection.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.code();
        } catch (Exception e) {
            // Any failure, a timeout included, gives -1. An error status such as 500 is still
            // returned as it came.
            return -1;
        }
    }

    /**
     * GETs url; returns the HTTP status as text ("200" on success), or the exception's text when
     * the request could not be made.
     */
    public static String get(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return String.valueOf(response.code());
        } catch (Exception e) {
            // On failure the caller gets the exception's text instead of a number.
            return e.toString();
        }
    }
}
