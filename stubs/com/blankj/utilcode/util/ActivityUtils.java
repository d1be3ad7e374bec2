package com.blankj.utilcode.util;

import android.content.Intent;
import android.support.v4.car.AppContext;

/**
 * Stand-in for the utility library's activity starter, which is served nowhere in this obfuscated
 * form; starts the intent from the application context. With no activity at hand, the
 * transition animations are not applied.
 */
public class ActivityUtils {

    public static void startActivity(Intent intent, int enterAnim, int exitAnim) {
        AppContext.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
