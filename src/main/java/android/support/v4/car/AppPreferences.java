/*
 * Reads and writes typed values in one private SharedPreferences file named app_preferences,
 * reached through the single shared instance. Every call opens the file through AppContext, so
 * AppContext.setContext must run before first use. Getters without a default return false, 0 or 0L
 * for a missing key.
 */
package android.support.v4.car;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, read through the application context.
 */
public class AppPreferences {

    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * The store is looked up on each call rather than kept; the system hands back the same store
     * for the same name.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    /**
     * apply() updates the in-memory store at once and writes to disk in the background, so a get
     * right after sees the new value.
     */
    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
