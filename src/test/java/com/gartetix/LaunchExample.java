/*
 * Starts the app the way a user would and prints where it lands. Usage access comes from the
 * usageAccess system property. The intent the launcher activity starts is used to build
 * MainActivity. The main looper is drained before the title and the screen name are read.
 */
package com.gartetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gartetix.activity.MainActivity;
import com.gartetix.fragments.BaseFragment;
import com.gartetix.overlay.ActivityStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example, not a test: Robolectric, the host, launches the launcher activity, which
 * starts MainActivity, and the first screen is printed. Usage access is not granted, as on a new
 * install, unless -DusageAccess=true.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a JVM system property, so the value comes from a -D option on
        // the JVM that runs the test, not from an environment variable.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(),
                Boolean.getBoolean("usageAccess") ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
        ActivityStartService launcher = Robolectric.buildActivity(ActivityStartService.class).setup().get();
        // MainActivity is built from the exact intent the launcher asked to start, so any extras
        // and flags the launcher set reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Work posted during start-up must finish before the title and the shown fragment are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = (TextView) main.findViewById(R.id.fragment_title);
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.intro_fragment_area);
        System.out.println("Title:  " + title.getText());
        System.out.println("Screen: " + ((BaseFragment) screen).getScreenName());
    }
}
