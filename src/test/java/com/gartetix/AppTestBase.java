/*
 * Base class for the Robolectric tests. Before each test it clears the package list and the
 * fragment's static instance and adapter, and it makes paused AsyncTasks run on the calling
 * thread. After each test it takes every activity it started through pause, stop and destroy.
 * startMain records each controller for that teardown. The helpers set usage-stats access, install
 * fake launchable packages, send raw touches, find overlay windows by a child id and read the name
 * of the shown screen.
 */
package com.gartetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gartetix.activity.MainActivity;
import com.gartetix.application.App;
import com.gartetix.fragments.AppsFragment;
import com.gartetix.fragments.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up: the process-wide state of the app starts empty, background tasks finish at once,
 * and every MainActivity started is destroyed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Filled by startMain; destroyActivities walks it after each test.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void resetAppState() {
        app().setPackageList(null);
        // Static fields keep their values from one test to the next in the same class loader, so
        // the fragment's instance and adapter are cleared here.
        AppsFragment.instance = null;
        // The adapter field is package-private in another package, so it is set through
        // reflection.
        ReflectionHelpers.setStaticField(AppsFragment.class, "adapter", null);
        // Each task runs inline on the thread that starts it, so its work is done when the call
        // that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void destroyActivities() {
        for (ActivityController<MainActivity> controller : started) {
            // Each activity goes through pause before stop and destroy, the lifecycle order the
            // controller expects.
            controller.pause().stop().destroy();
        }
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void setUsageAccess(boolean granted) {
        // Refused access is set as MODE_DEFAULT, not as an explicit denial.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    /**
     * Installs a package with a launcher activity, a label and a one-colour icon.
     */
    protected static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        // The ACTION_MAIN filter with the launcher category on this Main activity makes the
        // package show up in queries for launchable apps.
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(activity, filter);
        // A blank 4 by 4 bitmap is enough for code that draws or saves the icon.
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName,
                new BitmapDrawable(app().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    protected MainActivity startMain() {
        return startMain(new Intent(app(), MainActivity.class));
    }

    protected MainActivity startMain(Intent intent) {
        // setup takes the activity through create, start, resume and visible; the idle after it
        // runs whatever the activity posted to the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the last argument is the meta state, 0
        // for no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The overlay window that holds the given view, or null.
     */
    protected static View strip(Context service, int id) {
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow keeps every view added as a window, which includes
        // the overlay strips, so each one is searched for the id.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

    protected static String screen(MainActivity main) {
        // The fragment in intro_fragment_area is cast to BaseFragment; an empty area gives a
        // NullPointerException here.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.intro_fragment_area);
        return ((BaseFragment) shown).getScreenName();
    }
}
