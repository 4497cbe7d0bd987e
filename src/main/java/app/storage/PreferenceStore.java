/*
 * Defines a string-keyed preference store with typed getters that take a fallback default, typed
 * setters, removal, listener registration and an explicit save; EncryptedPreferences implements it
 * by keeping values as strings in memory until save writes them.
 */
package app.storage;

public interface PreferenceStore {
    void addListener(OnValueChangedListener onValueChangedListener);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key);

    String getStringWithDefault(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void remove(String key);

    void removeListener(OnValueChangedListener onValueChangedListener);

    void save();
}
