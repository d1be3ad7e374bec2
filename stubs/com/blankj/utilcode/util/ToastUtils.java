package com.blankj.utilcode.util;

import android.support.v4.car.AppContext;
import android.widget.Toast;

/**
 * Stand-in for the utility library's toast helper, which is served nowhere in this obfuscated
 * form; shows a short Toast.
 */
public class ToastUtils {

    public static void އ(CharSequence text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
