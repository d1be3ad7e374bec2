/*
 * Shows an explanation dialog whose button registers an app-wide lifecycle listener, sets a
 * requested flag and asks the system for storage access. When the same activity next resumes, the
 * listener clears the flag and calls onGranted or onDenied. The listener stays registered until
 * release(); markGranted and resetState let the caller override the answer or cancel a pending
 * report.
 */
package com.example.cleanappcoldmerge.ui.target;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for the storage permission that the feature cards need, and tells the callback the
 * answer once the activity resumes after the request.
 */
public class Target26Helper {

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    private Callback callback;
    private AlertDialog dialog;
    /**
     * Set only by the dialog button and cleared on the reporting resume or by resetState, so each
     * request reports at most once.
     */
    private boolean requested;
    /**
     * Once markGranted sets it, hasPermission returns true without asking the system.
     */
    private boolean granted;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity resumed) {
            // Resumes of other activities, resumes with no pending request and a missing callback
            // are ignored; in the last case the flag stays set.
            if (resumed != activity || !requested || callback == null) {
                return;
            }
            requested = false;
            if (hasPermission()) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    };

    public Target26Helper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermission() {
        return granted || activity.checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Explains the request in a short dialog whose button asks the system for the permission.
     */
    public void requestPermission() {
        dismissDialog();
        dialog = new AlertDialog.Builder(activity)
                .setMessage("清理需要存储权限，用于扫描和清理手机中的垃圾文件")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Unregistering first keeps a repeated request from adding the same
                        // listener twice, which would report twice.
                        release();
                        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
                        // The flag is set before the system request so the resume that follows the
                        // system prompt finds it.
                        requested = true;
                        activity.requestPermissions(new String[]{PERMISSION}, 26);
                    }
                })
                .show();
    }

    public void markGranted() {
        granted = true;
    }

    public void resetState() {
        requested = false;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void release() {
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
