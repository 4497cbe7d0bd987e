/*
 * Wraps org.json parsing so callers get an unchecked IllegalArgumentException, with the
 * JSONException as its cause, instead of a checked exception.
 */
package adsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Parses a JSON object; text that is not one becomes an unchecked exception.
     */
    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("invalid json", e);
        }
    }
}
