/*
 * Walks the running processes on an RxJava io thread and reports through MessageBus: a start tag,
 * one memory value per other process, a no-access tag when needed, then a finish tag. The apps
 * found go to AppScanCache as a fresh list. MessageBus delivers on the main thread, so screens
 * handle these values there although they are posted from the background.
 */
package android.support.v4.car;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Process;

import com.example.cleanappcoldmerge.app.AppScanCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.schedulers.Schedulers;

/**
 * Scans the running apps' memory in the background and reports on MessageBus.
 */
public class MemoryScanner {

    private static long memorySize;

    /**
     * Starts a new total.
     */
    public static void init() {
        memorySize = 0;
    }

    /**
     * Keeps the total that the home screen reports.
     */
    public static void setMemorySize(long size) {
        memorySize = size;
    }

    public static void startScan() {
        // The scan runs off the caller's thread; startScan returns at once.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                scan(AppContext.getContext());
            }
        });
    }

    /**
     * Posts each other app's memory in MB, or "scan_app_memory_no_access" once where no other app
     * is visible or one's memory can't be read, then "scan_app_memory_finish".
     */
    private static void scan(Context context) {
        MessageBus.post("start_scan_memory_increase", "");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        List<ScanAppInfo> apps = new ArrayList<>();
        boolean noAccess = false;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The app's own process is skipped, so it never counts toward the list or the
                // memory values.
                if (process.pid == Process.myPid()) {
                    continue;
                }
                // The app is listed even when its memory can't be read.
                apps.add(new ScanAppInfo(labelOf(context, process)));
                Debug.MemoryInfo[] memory = manager.getProcessMemoryInfo(new int[]{process.pid});
                if (memory == null || memory.length == 0 || memory[0] == null) {
                    noAccess = true;
                } else {
                    // Total PSS comes in KB; dividing by 1024.0 gives MB, e.g. 51200 KB posts
                    // 50.0.
                    MessageBus.post("scan_app_memory", memory[0].getTotalPss() / 1024.0);
                }
            }
        }
        // A new list replaces the old one rather than changing it in place.
        AppScanCache.scanApps = new CopyOnWriteArrayList<>(apps);
        if (apps.isEmpty() || noAccess) {
            MessageBus.post("scan_app_memory_no_access", "");
        }
        MessageBus.post("scan_app_memory_finish", "");
    }

    private static String labelOf(Context context, ActivityManager.RunningAppProcessInfo process) {
        // Labels by the process's first package, or by the process name when there is none or the
        // package is unknown.
        String packageName = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return process.processName;
        }
    }
}
