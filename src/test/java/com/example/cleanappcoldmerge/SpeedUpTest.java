/*
 * Robolectric tests of the speed-up button and what follows it. They cover the accelerate launch
 * and its extras, the success state both right after and on the next opening, the pulse animation
 * that must stop, a fragment removed during its result animation, and the once-a-day click
 * counter. Several tests call fragment fields and methods directly, so those members must stay
 * accessible from this package.
 */
package com.example.cleanappcoldmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.car.AppPreferences;
import android.view.View;
import android.widget.TextView;

import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.kongjian.clean.dashi.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SpeedUpTest extends HomeScreenTestBase {

    private Intent nextStarted() {
        // Consumes the next recorded started intent, or returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void speedUpShowsSuccessAndSkipsTheScanForThreeMinutes() throws Exception {
        open();
        // Waits until the scan finishes so the tap launches the speed-up instead of being ignored.
        idle(4000);
        view(R.id.an0).performClick();

        Intent accelerate = nextStarted();
        assertEquals(CleanAccelerateAnimationActivity.class.getName(), accelerate.getComponent().getClassName());
        assertEquals("ACCELERATE", accelerate.getStringExtra("page"));
        assertTrue(accelerate.getBooleanExtra("isFromMainClick", false));
        assertTrue(accelerate.getBooleanExtra("isWarning", false));
        assertEquals(Arrays.asList("xbagg_sjjs_finish_show_from_syyjjs", "xbagg_sjjs_finish_show_from_syjs"),
                accelerate.getStringArrayListExtra("key_finish_transformation"));
        // Creating the accelerate activity lets it run its start-up work, after which the home
        // screen shows the success state.
        Robolectric.buildActivity(CleanAccelerateAnimationActivity.class, accelerate).create();
        idle(100);
        assertSuccessState();

        closeApp();
        open();
        // A new opening keeps the success state and hides R.id.y, and the button then opens
        // FinishActivity instead of accelerating.
        assertSuccessState();
        assertEquals(View.GONE, view(R.id.y).getVisibility());
        view(R.id.an0).performClick();
        Intent finish = nextStarted();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("page_from_memory_clean", finish.getStringExtra("from"));
    }

    private void assertSuccessState() {
        String desc = text(R.id.amz);
        String button = text(R.id.an0);
        // The description is either an entry of R.array.n, whose button label is the entry at the
        // same index in R.array.m, or a cumulative total shown with the default label.
        int index = Arrays.asList(activity.getResources().getStringArray(R.array.n)).indexOf(desc);
        assertTrue(desc, index >= 0 || desc.startsWith("今日累计释放"));
        assertEquals(index >= 0 ? activity.getResources().getStringArray(R.array.m)[index] : "一键加速", button);
        assertEquals(View.VISIBLE, view(R.id.amt).getVisibility());
    }

    @Test
    public void pulseStopsOnTapAndWhenTheScreenCloses() throws Exception {
        open();
        idle(5000);
        view(R.id.an0).performClick();
        // Counts pulse starts during 3.1 s after the tap. Any restart makes the count non-zero.
        assertEquals(0, pulsesIn(3100));

        closeApp();
        open();
        idle(5000);
        closeApp();
        // Set to null so the base class's @After does not close the destroyed activity a second
        // time.
        controller = null;
        assertEquals(0, pulsesIn(3100));
    }

    private int pulsesIn(long millis) throws InterruptedException {
        // A one-element array lets the anonymous listener change the count.
        int[] pulses = {0};
        fragment.speedAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                pulses[0]++;
            }
        });
        idle(millis);
        return pulses[0];
    }

    @Test
    public void viewClosedDuringResultAnimation() throws Exception {
        open();
        fragment.startResultAnim();
        // The fragment is removed while startResultAnim runs. After 2.5 s it must still have no
        // view.
        activity.getFragmentManager().beginTransaction().remove(fragment).addToBackStack(null).commit();
        activity.getFragmentManager().executePendingTransactions();
        idle(2500);
        assertNull(fragment.getView());
    }

    @Test
    public void tapOpensNothingWhileAnalysing() throws Exception {
        open();
        ((TextView) view(R.id.an0)).setText("正在分析中...");
        view(R.id.an0).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void accelerateExtrasFollowTheTier() throws Exception {
        open();
        // 300 MB gives no warning and colour 0, while 301 MB and 801 MB give warnings with the two
        // background colours.
        long[] sizes = {300L << 20, 301L << 20, 801L << 20};
        int[] colors = {0, 0xFFFF960B, 0xFFE54429};
        for (int i = 0; i < sizes.length; i++) {
            fragment.appMemorySize = sizes[i];
            fragment.openCleanAccelerate();
            Intent intent = nextStarted();
            assertEquals(String.valueOf(sizes[i]), intent.getStringExtra("size"));
            assertEquals(i > 0, intent.getBooleanExtra("isWarning", false));
            assertEquals(colors[i], intent.getIntExtra("homeBgColor", 0));
        }
    }

    @Test
    public void speedIsCountedOnceADay() throws Exception {
        open();
        // Two clicks on card 1 on the same day count once, and card 2 adds one more, for a total
        // of 2.
        fragment.recordClickCount(1);
        fragment.recordClickCount(1);
        fragment.recordClickCount(2);
        assertEquals(2, AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number"));

        // One day later the count starts over at the first click, and the cpc flag reads false.
        SystemClock.setCurrentTimeMillis(NOON + Duration.ofDays(1).toMillis());
        fragment.recordClickCount(1);
        assertEquals(1, AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number"));
        assertFalse(AppPreferences.getInstance().getBoolean("mobile_home_clean_clicked_for_cpc"));
    }
}
