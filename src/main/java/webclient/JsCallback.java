/*
 * Callback interface that hands one JSONObject result to its implementer.
 */
package webclient;

import org.json.JSONObject;

public interface JsCallback {
    void onResult(JSONObject obj);
}
