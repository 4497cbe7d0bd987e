/*
 * Callback that receives a key and its new string value.
 */
package app.storage;

public interface OnValueChangedListener {
    void onValueChanged(String key, String value);
}
