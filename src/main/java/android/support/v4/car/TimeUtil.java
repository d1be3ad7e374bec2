package android.support.v4.car;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The current time as a text stamp, e.g. "20261216153000".
     */
    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * True when today is a later calendar day than the given time.
     */
    public static boolean isNextDay(long time) {
        return DateUtil.dayOf(System.currentTimeMillis()) > DateUtil.dayOf(time);
    }
}
