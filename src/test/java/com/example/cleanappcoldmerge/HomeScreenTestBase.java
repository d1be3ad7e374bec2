/*
 * Shared Robolectric setup for the home-screen tests. Before each test the shadow clock is pinned
 * to NOON, ClickUtil's static last-click time is zeroed, the app context is registered and the
 * message bus is cleared. open finds the package's launcher activity from its launch intent, takes
 * it to visible, and looks up the fragment in android.R.id.content. closeApp tears the activity
 * down after each test and can also be called mid-test before opening again.
 */
package com.example.cleanappcoldmerge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.car.AppContext;
import android.support.v4.car.ClickUtil;
import android.support.v4.car.MessageBus;
import android.support.v4.car.MobileSpeedFragment;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the home screen through the launcher activity, at noon on a fixed day.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeScreenTestBase {

    /**
     * Computed once when the class loads, in the default time zone, so it is noon local time.
     * Calendar.set leaves the millisecond field as it was at that moment.
     */
    protected static final long NOON = noon();
    protected ActivityController<? extends Activity> controller;
    protected Activity activity;
    protected MobileSpeedFragment fragment;

    private static long noon() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.JUNE, 10, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    @Before
    public void setUpApp() throws Exception {
        SystemClock.setCurrentTimeMillis(NOON);
        // Robolectric's clock restarts with each test; the last tap of an earlier one is dropped.
        Field lastClickTime = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
        AppContext.setContext(RuntimeEnvironment.getApplication());
        MessageBus.clear();
    }

    @After
    public void closeApp() {
        if (controller != null) {
            // The null check covers tests that fail before open. SpeedUpTest also sets controller
            // to null after closing by hand.
            controller.pause().stop().destroy();
        }
    }

    protected void open() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is resolved at run time from the manifest instead of being named in
        // code.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, launch).setup().visible();
        activity = controller.get();
        // The cast fails if android.R.id.content holds a fragment of another type.
        fragment = (MobileSpeedFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Lets background work and the main looper run for about the given real and fake time.
     */
    protected void idle(long millis) throws InterruptedException {
        // Each 20 ms step first sleeps the real thread, so background threads make progress, then
        // advances the paused main looper by the same time. The bound is inclusive, so idle(0)
        // runs one step and idle(600) runs 31.
        for (long spent = 0; spent <= millis; spent += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        // Unchecked cast: a wrong T fails only where the result is used as that type.
        return (T) activity.findViewById(id);
    }

    protected String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }
}
