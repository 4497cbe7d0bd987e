/*
 * Callback contract delivering a boolean result, an error message, or a request for a return code.
 */
package app.zenvario;

public interface ReportCallback {
    void onResult(boolean result);

    void onError(String errorMessage);

    void getRetCode();
}
