/*
 * Robolectric tests of the collapsing header. Scrolling the ScrollView fades R.id.atc and switches
 * the title ViewSwitcher between the app name and a second text. RxJava's computation scheduler is
 * replaced by a TestScheduler for each test and reset afterwards, so the memory count-up finishes
 * only when a test advances rxClock.
 */
package com.example.cleanappcoldmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.kongjian.clean.dashi.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScrollHeaderTest extends HomeScreenTestBase {

    /**
     * While installed, every computation-scheduler user in the app runs on this clock, not only
     * the count-up.
     */
    private final TestScheduler rxClock = new TestScheduler();
    private ScrollView scrollView;

    @Before
    public void openWithHeldCount() throws Exception {
        // open() takes seconds of real time, so the 1.5 s count-up runs on a held RxJava clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        open();
        scrollView = view(R.id.at4);
    }

    @After
    public void releaseRxClock() {
        // Without the reset, the handler would stay installed for later test classes in the same
        // JVM.
        RxJavaPlugins.reset();
    }

    private void scrollTo(int y) throws Exception {
        scrollView.scrollTo(0, y);
        // Gives the scroll-driven fade and title switch time to finish.
        idle(600);
    }

    private String title() {
        // Reads the child the switcher is showing now.
        return ((TextView) ((ViewSwitcher) view(R.id.at1)).getCurrentView()).getText().toString();
    }

    @Test
    public void scrollingFadesTheButtonAndSwitchesTheTitle() throws Exception {
        scrollTo(400);
        // At 400 px the button is fully transparent and the second title shows. Back at 0, both
        // return.
        assertEquals(0f, view(R.id.atc).getAlpha(), 0f);
        assertEquals("内存扫描中...", title());
        scrollTo(0);
        assertEquals(1f, view(R.id.atc).getAlpha(), 0f);
        assertEquals(activity.getString(R.string.app_name), title());
    }

    @Test
    public void titleShowsTheResultInItsTierColourOnlyWhileExpanded() throws Exception {
        scrollTo(400);
        // Runs the whole 1.5 s count-up at once. idle(100) then applies the resulting main-thread
        // updates.
        rxClock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        idle(100);
        String result = title();
        assertTrue(result, result.matches("加速\\d{3}MB内存"));
        // Strips every non-digit, so a title reading 742 MB leaves "742".
        int mb = Integer.parseInt(result.replaceAll("\\D", ""));
        // Without access the size is 601..950 MB: the middle or the high tier.
        int tier = mb <= 800 ? R.color.fragment_speed_memory_middle : R.color.fragment_speed_memory_high;
        TextView resultText = view(R.id.auv);
        assertEquals(View.VISIBLE, resultText.getVisibility());
        assertEquals(activity.getColor(tier), resultText.getCurrentTextColor());
        assertEquals(View.GONE, view(R.id.aut).getVisibility());

        scrollTo(0);
        assertEquals(activity.getString(R.string.app_name), title());
        assertEquals(View.GONE, resultText.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.aut).getVisibility());
    }
}
