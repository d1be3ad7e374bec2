/*
 * Robolectric tests of the memory scan at the top of the home screen, plus unit checks of
 * SizeFormatter and MessageBus. By default the scan is expected to count up to 601..950 MB and
 * colour the status bar by tier. With the ReadableMemory shadow the result is the sum of the fake
 * processes, and the app names reach accelerateList on the next opening. MessageBus is shown to
 * deliver on the main looper, in subscription order, only to subscribers of the posted tag, and to
 * deliver nothing after clear.
 */
package com.example.cleanappcoldmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.support.v4.car.MessageBus;
import android.support.v4.car.SizeFormatter;

import com.kongjian.clean.dashi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

public class MemoryScanTest extends HomeScreenTestBase {

    /** Gives each process pid * 1024 KB of memory, so pid 300 uses 300 MB. */
    @Implements(ActivityManager.class)
    public static class ReadableMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only pids[0] is read, so callers are expected to pass one pid per call. dalvikPss is
            // in KB, so a pid of N gives N MB.
            info.dalvikPss = pids[0] * 1024;
            return new Debug.MemoryInfo[]{info};
        }
    }

    @Test
    public void scanWithoutAccessCountsUpToResult() throws Exception {
        open();
        idle(4000);

        int size = Integer.parseInt(text(R.id.amw));
        // 800 MB is the split between the middle and high status-bar colours.
        assertTrue(size + " MB", size >= 601 && size <= 950);
        assertEquals("MB", text(R.id.amx));
        assertEquals("一键加速", text(R.id.an0));
        assertEquals("可优化", text(R.id.at_));
        int tier = size <= 800 ? R.color.fragment_speed_memory_middle : R.color.fragment_speed_memory_high;
        assertEquals(activity.getColor(tier), activity.getWindow().getStatusBarColor());
        // appMemorySize is in bytes, the shown MB value times 1024 * 1024.
        assertEquals(size * 1024L * 1024, fragment.appMemorySize);
    }

    @Test
    @Config(shadows = ReadableMemory.class)
    public void visibleAppsAddUpAndShowOnNextOpening() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : Arrays.asList("com.example.maps", "com.example.music")) {
            // Pids 200 and 400, so the shadow reports 200 MB and 400 MB, which add up to the "600"
            // asserted below.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, 200 + processes.size() * 200, null);
            processes.add(process);
        }
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(processes);
        open();
        idle(1000);

        assertEquals("600", text(R.id.amw));
        assertEquals(activity.getColor(R.color.fragment_speed_memory_middle), activity.getWindow().getStatusBarColor());

        // Reopening uses the stored scan. Thread.sleep does not run the main looper, which is why
        // the list is still empty before idle.
        closeApp();
        open();
        Thread.sleep(500);
        assertEquals("names reach the list on the main thread only", 0, fragment.accelerateList.size());
        idle(1000);
        assertEquals(Arrays.asList("com.example.maps", "com.example.music"), fragment.accelerateList);
    }

    @Test
    public void sizeTextAndRounding() {
        // 734003200 is exactly 700 * 1,048,576, so it shows no decimal. 735576064 is 701.5 MB, and
        // formatShort rounds that to 702. 1288490189 is about 1.2 * 1024^3, and values under 1 KB
        // stay in bytes.
        assertEquals("700MB", SizeFormatter.formatSize(734003200L));
        assertEquals("701.5MB", SizeFormatter.formatSize(735576064L));
        assertEquals("1.2GB", SizeFormatter.formatSize(1288490189L));
        assertEquals("512B", SizeFormatter.formatSize(512L));
        assertEquals("701.5", SizeFormatter.getNumber("701.5MB"));
        assertEquals("MB", SizeFormatter.getUnit("701.5MB"));
        assertEquals("702MB", SizeFormatter.formatShort(735576064L));
    }

    @Test
    public void everySubscriberOfATagGetsEachValueAfterPost() throws Exception {
        List<String> calls = new ArrayList<>();
        MessageBus.subscribe("tag", (Consumer<String>) value -> calls.add("first " + value));
        MessageBus.subscribe("tag", (Consumer<String>) value -> calls.add("second " + value));
        MessageBus.subscribe("other", (Consumer<String>) value -> calls.add("other " + value));
        MessageBus.post("tag", "a");
        // Delivery is deferred to the main looper, so nothing runs inside post.
        assertEquals(0, calls.size());

        idle(0);
        assertEquals(Arrays.asList("first a", "second a"), calls);
        // After clear no subscriber is left, so "b" reaches no one and the count stays at 2.
        MessageBus.clear();
        MessageBus.post("tag", "b");
        idle(0);
        assertEquals(2, calls.size());
    }
}
