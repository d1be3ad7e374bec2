/*
 * Robolectric tests of how the home screen's cards react to outside state. The inputs are EventBus
 * MessageEvents carrying a card type and a size or count, sticky battery broadcasts, the stored
 * virus unlock time, granted permissions and stored video-guide preferences. Each helper changes
 * one input, then either posts on the bus or pauses and resumes the activity so the fragment reads
 * it again. MobileBatteryView's private power and batteryPaint fields are read by reflection, so
 * renaming them breaks these tests.
 */
package com.example.cleanappcoldmerge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.support.v4.car.AppPreferences;
import android.support.v4.car.MessageEvent;
import android.support.v4.car.PrefsUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cleanappcoldmerge.view.MobileBatteryView;
import com.kongjian.clean.dashi.R;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.ZoneId;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;

public class CardStatusTest extends HomeScreenTestBase {

    /**
     * Text the charge card is expected to show at 40 percent and below.
     */
    static final String LOW = "电量告急，建议充电";

    @Test
    public void cardEventsShowHotState() throws Exception {
        open();
        // Sizes are in bytes: 700L << 20 is 700 * 1,048,576, shown as "700MB", and 3L << 30 is
        // shown as "3GB".
        post(2, 700L << 20);
        post(3, 5);
        post(4, 3L << 30);
        post(5, 3);
        post(6, 12);
        post(7, -1);
        post(8, -1);
        assertEquals("700MB", text(R.id.atj));
        assertEquals("5个", text(R.id.atp));
        assertEquals("3GB", text(R.id.atu));
        assertEquals("3项风险还未进行优化", text(R.id.au8));
        assertEquals("发现12张垃圾图片", text(R.id.auj));
        assertEquals("手机太烫，急需一键降温", text(R.id.aue));
        assertEquals(activity.getColor(R.color.color_ffa834), ((TextView) view(R.id.au_)).getCurrentTextColor());
    }

    @Test
    public void cardGoesAlertThenNormal() throws Exception {
        open();
        // -1 switches the card to its alert text. 0 returns it to the daily default string and
        // makes R.id.atk INVISIBLE (4).
        post(2, -1);
        assertEquals("立即节省空间", text(R.id.atj));
        post(2, 0);
        assertEquals(activity.getString(R.string.everyday_clear_better), text(R.id.atj));
        assertEquals(4, visibility(R.id.atk));
    }

    @Test
    public void resumeRedrawsBattery() throws Exception {
        battery(80);
        open();
        battery(35);
        // Resuming makes the fragment read the sticky battery broadcast again, and idle lets the
        // delayed read reach the view.
        controller.pause().resume();
        idle(300);
        assertEquals(35, field("power"));
        assertEquals(LOW, text(R.id.auo));
    }

    @Test
    public void chargeSwitchesAt40AndWarnsAt30() throws Exception {
        // openAt restarts the activity for each level. 41 keeps the normal text and first paint
        // colour, 40 switches both the text and the colour, and 30 also swaps the charge icon.
        openAt(41);
        assertEquals("提升20%充电速度", text(R.id.auo));
        assertEquals(0x33333333, ((Paint) field("batteryPaint")).getColor());
        openAt(40);
        assertEquals(LOW, text(R.id.auo));
        assertEquals(0x33fd9f0b, ((Paint) field("batteryPaint")).getColor());
        assertEquals(R.drawable.xiaomili_main_battery_charge_hot, chargeIcon());
        openAt(30);
        assertEquals(LOW, text(R.id.auo));
        assertEquals(R.drawable.xp, chargeIcon());
    }

    @Test
    public void virusUnlockedOnlyOnTheDayOfUnlock() throws Exception {
        open();
        assertEquals(0, visibility(R.id.au9));
        ZoneId zone = ZoneId.systemDefault();
        // Local midnight of the shadow clock's day. An unlock exactly at midnight counts as today
        // and hides R.id.au9 (8 is GONE), while one millisecond earlier is yesterday and shows it
        // again (0 is VISIBLE).
        long midnight = Instant.ofEpochMilli(now()).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
        unlockAt(midnight);
        assertEquals(8, visibility(R.id.au9));
        unlockAt(midnight - 1);
        assertEquals(0, visibility(R.id.au9));
    }

    @Test
    public void repairIconUntilAllGranted() throws Exception {
        open();
        assertEquals(0, visibility(R.id.a3x));
        // The repair icon stays visible until both permissions are held; the network permission
        // alone is not enough.
        grant(Manifest.permission.ACCESS_NETWORK_STATE);
        assertEquals(0, visibility(R.id.a3x));
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(8, visibility(R.id.a3x));
    }

    @Test
    public void videoGuideShowsBoldCount() throws Exception {
        open();
        // A finish 179 s ago keeps the bold count and R.id.atq visible, while 181 s ago hides
        // R.id.atq. A guide count of 3 switches the card to its plain default text.
        videoGuide(2, now() - 179_000);
        assertEquals("5个", text(R.id.atp));
        assertEquals(Typeface.BOLD, videoStyle());
        assertEquals(0, visibility(R.id.atq));
        videoGuide(2, now() - 181_000);
        assertEquals(4, visibility(R.id.atq));
        videoGuide(3, now());
        assertEquals("释放更多空间", text(R.id.atp));
        assertEquals(Typeface.NORMAL, videoStyle());
        assertEquals(4, visibility(R.id.atq));
    }

    long now() {
        // Robolectric's shadow clock, which the base class pins to NOON, not the host's real time.
        return ShadowSystem.currentTimeMillis();
    }

    void post(int type, long size) {
        EventBus.getDefault().post(new MessageEvent(type, size));
    }

    void battery(int level) {
        // Sticky, so a receiver registered later for ACTION_BATTERY_CHANGED receives this level at
        // once. A scale of 100 makes the level a percentage.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    void openAt(int level) throws Exception {
        closeApp();
        battery(level);
        open();
        // covers onResume's 200 ms battery read and the 300 ms icon fade at 30%
        idle(600);
    }

    Object field(String name) throws Exception {
        Field field = MobileBatteryView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view(R.id.aum));
    }

    int chargeIcon() {
        return shadowOf(((ImageView) view(R.id.aul)).getDrawable()).getCreatedFromResId();
    }

    void unlockAt(long time) {
        // The write alone changes nothing on screen. The pause and resume make the fragment read
        // the value again.
        PrefsUtil.putLong("lastUnLockVirusTime", time);
        controller.pause().resume();
    }

    void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        controller.pause().resume();
    }

    void videoGuide(int count, long finishTime) {
        AppPreferences prefs = AppPreferences.getInstance();
        // Sets the three values the video card reads, then calls updateVideoCard(false) directly
        // instead of waiting for a resume.
        prefs.putInt("shortVideoSize", 5);
        prefs.putInt("videoGuildCount", count);
        prefs.putLong("mobile_finish_garbage_clean_data_time", finishTime);
        fragment.updateVideoCard(false);
    }

    int visibility(int id) {
        return view(id).getVisibility();
    }

    int videoStyle() {
        return ((TextView) view(R.id.atp)).getTypeface().getStyle();
    }
}
