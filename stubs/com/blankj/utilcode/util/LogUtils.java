package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Stand-in for the utility library's logger, which is served nowhere in this obfuscated form;
 * hands the values to android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void މ(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void ހ(Object... contents) {
        Log.i(TAG, join(contents));
    }

    private static String join(Object... contents) {
        StringBuilder text = new StringBuilder();
        for (Object content : contents) {
            text.append(text.length() == 0 ? "" : " ").append(content);
        }
        return text.toString();
    }
}
