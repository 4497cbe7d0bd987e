/*
 * Contract that delivers either a result string or an error string.
 */
package app.login.web;

public interface ResultCallback {
    void onError(String str);

    void onResult(String str);
}
