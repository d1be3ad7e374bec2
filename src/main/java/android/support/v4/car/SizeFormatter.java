package android.support.v4.car;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Byte sizes as text in 1024 steps: "700MB", "701.5MB", "1.2GB".
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * At most one decimal, rounded half up, with no trailing ".0".
     */
    public static String formatSize(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        BigDecimal number = BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros();
        return number.toPlainString() + UNITS[unit];
    }

    /**
     * The card form: a whole number and the unit, e.g. "702MB".
     */
    public static String formatShort(long bytes) {
        String size = formatSize(bytes);
        return Math.round(Double.parseDouble(getNumber(size))) + getUnit(size);
    }

    /**
     * The number part of a formatted size, e.g. "701.5" of "701.5MB".
     */
    public static String getNumber(String size) {
        return size.substring(0, unitStart(size));
    }

    /**
     * The unit part of a formatted size, e.g. "MB" of "701.5MB".
     */
    public static String getUnit(String size) {
        return size.substring(unitStart(size));
    }

    private static int unitStart(String size) {
        int i = 0;
        while (i < size.length() && (Character.isDigit(size.charAt(i)) || size.charAt(i) == '.')) {
            i++;
        }
        return i;
    }
}
