/*
 * Static shortcuts that forward each call to the AppPreferences instance, so both read and write
 * the same app_preferences file; getBoolean(key) defaults to false.
 */
package android.support.v4.car;

/**
 * Static access to the same store as AppPreferences.
 */
public class PrefsUtil {

    public static boolean getBoolean(String key) {
        return AppPreferences.getInstance().getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean def) {
        return AppPreferences.getInstance().getBoolean(key, def);
    }

    /**
     * Returns def when the key is missing.
     */
    public static long getLong(String key, long def) {
        return AppPreferences.getInstance().getLong(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        AppPreferences.getInstance().putBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        AppPreferences.getInstance().putLong(key, value);
    }
}
