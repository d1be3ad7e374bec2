/*
 * Checks the app's own manifest permissions one by one and stops at the first that is not granted.
 */
package android.support.v4.car;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * True when every permission that the manifest asks for is granted.
     */
    public static boolean hasAllPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A manifest that requests no permissions yields null here, which counts as all
            // granted.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is treated as not granted.
            return false;
        }
    }
}
