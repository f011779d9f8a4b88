/*
 * Holds static helpers for the app's settings screens and overlay. These cover preference flags
 * mirrored onto a PointsDrawable switch, a dialog that picks the maximum number of recent apps,
 * restarting the overlay service, toasts, and small device queries, all reached through
 * App.getInstance.
 */
package com.gartetix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetix.R;
import com.gartetix.application.App;
import com.gartetix.overlay.OverlayServiceController;

import java.io.IOException;

public class Helpers {
    private static final App app = App.getInstance();

    public static String getString(Context c, int resource) {
        return c.getResources().getString(resource);
    }

    public static void toggleFlag(PointsDrawable switchDrawable, String tag) {
        toggleFlagAndRestart(switchDrawable, tag, false);
    }

    /**
     * A flag missing from Prefs counts as on, so the first toggle turns it off. The service is
     * restarted only when the new state differs from the overlay's visibility: turning off
     * restarts only a visible overlay, and turning on restarts only a hidden one.
     */
    public static void toggleFlagAndRestart(PointsDrawable switchDrawable, String tag, boolean restart) {
        if (Prefs.getBoolean(tag, true)) {
            switchDrawable.turnOff();
            Prefs.putBoolean(tag, false);

            if (restart && App.getInstance().isVisible()) {
                restartOverlayService();
            }
        } else {
            switchDrawable.turnOn();
            Prefs.putBoolean(tag, true);

            if (restart && !App.getInstance().isVisible()) {
                restartOverlayService();
            }
        }
    }

    /**
     * Sets the drawable from the stored flag without changing the preference, again treating a
     * missing flag as on.
     */
    public static void applyFlag(PointsDrawable switchDrawable, String tag) {

        if (Prefs.getBoolean(tag, true)) {
            switchDrawable.turnOn();
        } else {
            switchDrawable.turnOff();
        }

    }

    public static void showMaxAppsDialog(Context context, TextView numberText) {
        AlertDialog.Builder builder;
        NumberPicker np;
        RelativeLayout relativeLayout;


        relativeLayout = new RelativeLayout(context);
        np = new NumberPicker(context);
        // The picker allows 1 to 20 and opens on the stored maximum, or 10 when none is saved.
        np.setMaxValue(20);
        np.setMinValue(1);
        np.setValue(Prefs.getInt("maximum_number_of_apps", 10));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams npParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        npParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(lp);
        relativeLayout.addView(np, npParams);

        builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getString(R.string.select_number));
        builder.setView(relativeLayout);

        // The dialog is not cancelable, so only the buttons close it: OK saves through
        // MaxAppsClickListener, and Cancel leaves the preference unchanged.
        builder.setCancelable(false)
                .setPositiveButton(getString(context, R.string.ok), new MaxAppsClickListener(np, numberText))
                .setNegativeButton(getString(context, R.string.cancel), new CancelClickListener());


        AlertDialog alert = builder.create();

        alert.show();
    }

    private static void restartOverlayService() {
        //Refresh view by stop and start service again.
        OverlayServiceController.stopOverlay();
        App.getInstance().startService(new Intent(App.getInstance(), OverlayServiceController.class));
    }

    public static int[] getIntroImages() {

        // API 21 and later get an extra first image for usage access, six images instead of five,
        // in line with the usage-stats check in Permissions that only applies from Lollipop.
        return Build.VERSION.SDK_INT >= 21 ?
                new int[]{R.drawable.frm_usage_access, R.drawable.frm_swipe, R.drawable.frm_main_page, R.drawable.frm_tab, R.drawable.frm_settings, R.drawable.frm_touch}
                : new int[]{R.drawable.frm_swipe, R.drawable.frm_main_page, R.drawable.frm_tab, R.drawable.frm_settings, R.drawable.frm_touch};
    }

    public static boolean isDebuggable() {

        return 0 != (App.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static void showToast(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();

    }

    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = App.getInstance().getResources().getDisplayMetrics();
        // densityDpi over 160 is the scale factor, so 10 dp on a 480 dpi screen is 10 × 3 = 30 px.
        return dp * (displayMetrics.densityDpi / 160f);
    }

    /**
     * Checks connectivity by running a single system ping and blocking until it exits. Only exit
     * code 0 counts as online, and an I/O error or interruption returns false.
     */
    public static boolean hasNetwork() {
        boolean internetAvailable = false;
        try {
            int exit = 1;

            Process process;
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec("/system/bin/ping -c 1 8.8.8.8");
            exit = process.waitFor();
            if (exit == 0) {
                internetAvailable = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return internetAvailable;
    }
}
