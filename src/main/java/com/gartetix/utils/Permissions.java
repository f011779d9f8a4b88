/*
 * Wraps version checks and permission queries for the overlay and usage-stats features, plus a
 * short vibration and a launchability test. All of these go through the application instance
 * except the overlay request, which needs the running MainActivity.
 */
package com.gartetix.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import com.gartetix.activity.MainActivity;
import com.gartetix.application.App;

public class Permissions {

    /**
     * Sentinel meaning no result is wanted, so requestOverlayPermission uses startActivity instead
     * of startActivityForResult.
     */
    public static int noRequestCode = -1;

    public static boolean isMarshmallowOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    public static boolean isLollipopOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    @SuppressLint("NewApi")
    public static boolean canDrawOverlays() {
        // Before Marshmallow the overlay permission is granted at install time, so the check is
        // only made from API 23.
        return isMarshmallowOrLater() ? Settings.canDrawOverlays(App.getInstance()) : true;
    }

    public static void requestOverlayPermissionDefault() {
        requestOverlayPermission(Permissions.noRequestCode);
    }

    public static void requestOverlayPermission(int requestCode) {
        Activity activity = MainActivity.getActivity();
        // With no current MainActivity the request is silently dropped.
        if (activity != null) {
            // This request of permission to draw app on top on other apps
            // works only the OS is Marshmallow (API 23) or later.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            if (requestCode == Permissions.noRequestCode) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    @SuppressLint("NewApi")
    public static boolean hasUsageStatsAccess() {
        // Below Lollipop there is no usage-stats permission, so access is reported. From Lollipop
        // only MODE_ALLOWED for this app's uid counts, so a default or ignored mode, or a missing
        // own package, returns false.
        boolean hasAccess = true;
        if (isLollipopOrLater()) {
            hasAccess = false;
            try {
                PackageManager packageManager = App.getInstance()
                        .getPackageManager();
                ApplicationInfo applicationInfo = packageManager
                        .getApplicationInfo(App.getInstance()
                                .getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) App.getInstance()
                        .getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);

            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return hasAccess;
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is no delay, a 40 ms buzz, then a 50 ms pause; repeat index -1 plays it
        // once.
        vibrator.vibrate(new long[]{0, 40, 50}, -1);
    }

    public static boolean isLaunchable(String packageName) {
        Context context = App.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Requires both a launch intent and at least one activity resolving it with the default
        // category.
        return intent != null
                && context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

}
