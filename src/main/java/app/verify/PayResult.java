/*
 * Copies the real-name server's JSON answer into fields once, in the constructor; the getters
 * return them unchanged.
 */
package app.verify;

import org.json.JSONObject;

/**
 * The real-name server's answer as RealNameVerifier reads it: errorCode (404 no record, 406,
 * 407 minor ...), isAdult, pi, and the verify page's background url and config id.
 */
public class PayResult {
    public int errorCode;
    public boolean adult;
    public String bgUrl;
    public int confId;
    public String extraData;

    public PayResult(JSONObject json) {
        // Only errorCode has its own default, -1, so a missing code is not read as 0; other keys
        // fall back to false, 0 or an empty string.
        errorCode = json.optInt("errorCode", -1);
        adult = json.optBoolean("isAdult");
        bgUrl = json.optString("bgUrl");
        confId = json.optInt("configId");
        extraData = json.optString("pi");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isAdult() {
        return adult;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public int getConfId() {
        return confId;
    }

    public String getExtraData() {
        return extraData;
    }
}
