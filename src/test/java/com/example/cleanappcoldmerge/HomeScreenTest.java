/*
 * Checks the home screen's first render. The launcher activity hosts MobileSpeedFragment, each
 * card shows its default string before any event arrives, and the battery view takes its level
 * from a sticky broadcast sent before opening, read back through MobileBatteryView's private power
 * field.
 */
package com.example.cleanappcoldmerge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.car.MobileSpeedFragment;

import com.example.cleanappcoldmerge.view.MobileBatteryView;
import com.kongjian.clean.dashi.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeScreenTest extends HomeScreenTestBase {

    @Test
    public void launcherShowsCardsAndBatteryLevel() throws Exception {
        // Sent before open so it is already sticky when the screen registers for battery changes.
        // Level 57 of scale 100 is 57 percent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        open();
        // Gives the delayed battery read time to reach the view.
        idle(300);

        assertEquals(MobileSpeedFragment.class, fragment.getClass());
        assertEquals(activity.getString(R.string.everyday_clear_better), text(R.id.atj));
        assertEquals(activity.getString(R.string.free_up_more_space), text(R.id.atp));
        assertEquals(activity.getString(R.string.clean_up_wechat_cache), text(R.id.atu));
        assertEquals(activity.getString(R.string.professional_virus_library_comprehensive_anti_virus), text(R.id.au8));
        assertEquals(activity.getString(R.string.everyday_clear_image), text(R.id.auj));
        assertEquals(activity.getString(R.string.cooling_mobile_phones_are_lighter), text(R.id.aue));
        assertEquals(activity.getString(R.string.mobile_data_and_wifi_matching_optimal_network), text(R.id.au_));
        Field power = MobileBatteryView.class.getDeclaredField("power");
        power.setAccessible(true);
        assertEquals(57, power.getInt(view(R.id.aum)));
    }
}
