package android.support.v4.car;

import java.util.Calendar;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public class DateUtil {

    public static boolean isToday(long time) {
        return dayOf(time) == dayOf(System.currentTimeMillis());
    }

    /**
     * The calendar day of a time as yyyyMMdd, so later days compare larger.
     */
    static int dayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
