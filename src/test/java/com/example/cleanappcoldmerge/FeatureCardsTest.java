/*
 * Robolectric tests that tapping each home-screen card starts the expected screen, and that the
 * permission dialog, offline check and quick-second-tap rules can stop it. tap waits 600 ms of
 * real and looper time before clicking, which lets consecutive taps in one test all register. It
 * then returns the next started intent, or null when nothing was launched.
 */
package com.example.cleanappcoldmerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.car.AppPreferences;
import android.support.v4.car.PrefsUtil;

import com.example.cleanappcoldmerge.ui.clear.CleanDetailActivity;
import com.example.cleanappcoldmerge.ui.main.battery.BatteryCoolingActivity;
import com.example.cleanappcoldmerge.ui.main.charge.FastChargeDetailActivity;
import com.example.cleanappcoldmerge.ui.main.picclean.CleanPicCacheActivity;
import com.example.cleanappcoldmerge.ui.main.video.VideoSpecialCleanActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusKillActivity;
import com.example.cleanappcoldmerge.ui.main.wechat.WxCleanDetailActivity;
import com.example.cleanappcoldmerge.ui.main.wifispeed.WifiSpeedAnimActivity;
import com.example.cleanappcoldmerge.ui.permissionrepair.view.NewMobilePermissionRepairActivity;
import com.kongjian.clean.dashi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FeatureCardsTest extends HomeScreenTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent tap(int id) throws Exception {
        idle(600);
        view(id).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what was started
        // since the previous one.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        // Only the class name is compared. The target activity is never created here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void cleanCardOpensAfterTheStoragePermissionIsGranted() throws Exception {
        open();
        // Without the storage permission the clean card starts nothing and shows a dialog. Its
        // positive button requests WRITE_EXTERNAL_STORAGE.
        assertNull(tap(R.id.ate));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) still runs one 20 ms step, enough for the posted permission request to reach the
        // activity.
        idle(0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, a resume alone starts the clean screen, without a second tap.
        controller.pause().resume();
        assertOpens(CleanDetailActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void everyCardOpensItsScreen() throws Exception {
        // With checkActivities on, starting an activity not declared in the manifest throws, so
        // each card must point at a declared screen.
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        assertOpens(CleanDetailActivity.class, tap(R.id.ate));
        assertOpens(VideoSpecialCleanActivity.class, tap(R.id.atf));
        assertOpens(WxCleanDetailActivity.class, tap(R.id.atl));
        assertOpens(CleanPicCacheActivity.class, tap(R.id.auf));
        assertOpens(BatteryCoolingActivity.class, tap(R.id.aua));
        assertOpens(FastChargeDetailActivity.class, tap(R.id.auk));
        assertOpens(NewMobilePermissionRepairActivity.class, tap(R.id.a3x));
        Intent wifi = tap(R.id.anc);
        assertOpens(WifiSpeedAnimActivity.class, wifi);
        assertTrue(wifi.getBooleanExtra("key_wifi_from_main", false));
    }

    @Test
    public void offlineNetworkCardShowsAToast() throws Exception {
        open();
        // A null active network makes the network card treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(R.id.anc));
        assertEquals("网络连接错误!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fastSecondTapIsIgnored() throws Exception {
        open();
        assertOpens(BatteryCoolingActivity.class, tap(R.id.aua));
        // This click comes right after the previous tap with no wait, so it is dropped.
        view(R.id.auk).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void virusCardUnlocksThenRoutesByFlags() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // The virus card starts locked. The first tap unlocks it, stores the unlock time and opens
        // VirusActivity.
        assertTrue(PrefsUtil.getBoolean("isLockVirus"));
        assertOpens(VirusActivity.class, tap(R.id.au4));
        assertFalse(PrefsUtil.getBoolean("isLockVirus"));
        assertTrue(PrefsUtil.getLong("lastUnLockVirusTime", 0) > 0);

        // With the scan-finished flag the tap adds FINISHED, and with the show-kill-pages flag it
        // routes to VirusKillActivity instead.
        AppPreferences.getInstance().putBoolean("kill_virus_sacn_key", true);
        Intent finished = tap(R.id.au4);
        assertOpens(VirusActivity.class, finished);
        assertTrue(finished.getBooleanExtra("FINISHED", false));

        AppPreferences.getInstance().putBoolean("mobile_whether_show_kill_pages", true);
        assertOpens(VirusKillActivity.class, tap(R.id.au4));
    }
}
