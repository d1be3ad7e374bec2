package android.support.v4.car;

public class DailyUtil {

    /**
     * True on the first call of each calendar day for the key; the call time is kept in
     * AppPreferences under that key.
     */
    public static boolean isFirstTimeToday(String key) {
        long last = AppPreferences.getInstance().getLong(key);
        AppPreferences.getInstance().putLong(key, System.currentTimeMillis());
        return !DateUtil.isToday(last);
    }
}
