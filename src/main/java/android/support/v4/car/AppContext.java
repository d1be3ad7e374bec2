package android.support.v4.car;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the application context that the launcher activity hands in.
 */
public class AppContext {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * True for an activity that is null, finishing or destroyed.
     */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
