/*
 * Starts a chosen app from the recent-package list kept by App, using a slide animation that
 * follows the swipe side. openApp takes the position and clamps it back to the start when it runs
 * past the list, setting App.defaultSize to match. It then builds a launch intent with custom
 * animation options and, if the preference allows, toasts the launched app's label through
 * getAppLabel.
 */
package com.gartetix.utils;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.gartetix.R;
import com.gartetix.application.App;

import java.util.ArrayList;

/**
 * Utility class used to open the app after user swipe the edge.
 */
public class AppLauncher {

    private static String tag = AppLauncher.class.getSimpleName();

    /**
     * Launches the recent app at pos with a slide animation matching the swipe direction and
     * returns its package name, or null when there is no application context, no package or no
     * launcher activity for it.
     */
    public static String openApp(int pos, boolean isLeftSwipe) {
        Context c;
        ArrayList<String> packageList;
        String packageName = null;

        Log.d(tag, "open app at: " + pos);

        c = App.getInstance();
        Log.d(tag, "context on open app: " + c);
        // With no application context nothing is launched and null is returned; the toast only
        // appears in debuggable builds.
        if (c == null) {

            Log.d(tag, "context is null to open activity on swipe!!! Check it!!!");

            if (Helpers.isDebuggable()) {
                Helpers.showToast("context is null to open activity on swipe!!!");
            }

        } else {

            packageList = App.getInstance().loadPackageList("ActivityUtils 31");
            Log.d(tag, "packageList on open app: " + packageList);
            if (packageList == null || packageList.isEmpty()) {
                return null;
            }
            int size = packageList.size();

            Log.d(tag, "packageList size on on open app: " + size);

            Log.d(tag, "open app pos before: " + pos);

            // An out-of-range position restarts at the first package: pos 5 with 4 packages opens
            // index 0 and also resets App.defaultSize to 0.
            if (pos >= size) {
                App.defaultSize = 0;
                pos = 0;
            }

            packageName = packageList.get(pos);

            Log.d(tag, "open app for the package name: " + packageName);
            Log.d(tag, "open app pos: " + pos);

            Bundle bundle;

            if (isLeftSwipe) {
                bundle = ActivityOptions.makeCustomAnimation(c, R.anim.to_left_in, R.anim.to_left_out).toBundle();
            } else {
                bundle = ActivityOptions.makeCustomAnimation(c, R.anim.to_right_in, R.anim.to_right_out).toBundle();
            }

            Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                return null;
            }
            // NEW_TASK is needed because the launch comes from the application context rather than
            // an activity; REORDER_TO_FRONT brings an already running instance of the launched
            // activity forward instead of stacking a new one.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            c.startActivity(launchIntent, bundle);

            if (Prefs.getBoolean("show_toast_after_swipe", true)) {
                Helpers.showToast(getAppLabel(packageName, c));
            }
        }
        return packageName;
    }

    private static String getAppLabel(String packageName, Context context) {
        ApplicationInfo ai;
        PackageManager packageManager = context.getPackageManager();

        try {
            ai = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }

        // A package that is not installed yields the label "(unknown)" rather than an exception.
        return (ai != null ? packageManager.getApplicationLabel(ai) : "(unknown)").toString();
    }
}
