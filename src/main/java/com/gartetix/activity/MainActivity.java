/*
 * Hosts the app's one screen: a drawer of tabs beside a single fragment area whose content is
 * swapped by tag. onCreate runs in a fixed order (prefs, views, drawer, fragments), because
 * initDrawer uses titleView and appContext set in initViews, and initFragments shows the first
 * fragment. The five fragments are built once and kept in a map keyed by tag. showFragment puts
 * the one for a tag into the area and records currentTag. Static fields expose this instance to
 * other classes, and a bus subscription moves from the permission screen to the apps list.
 */
package com.gartetix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetix.R;
import com.gartetix.application.App;
import com.gartetix.eventbus.BusMarker;
import com.gartetix.eventbus.BusProvider;
import com.gartetix.fragments.AppsFragment;
import com.gartetix.fragments.BaseFragment;
import com.gartetix.utils.DialogHelper;
import com.gartetix.utils.DrawerIconDrawable;
import com.gartetix.utils.Permissions;
import com.gartetix.utils.Prefs;
import com.gartetix.utils.SwitchButton;
import com.gartetix.utils.UiUtils;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity {

    private FragmentListener fragmentListener;
    private SelectionListener selectionListener;
    private Map fragments;
    private String currentTag;
    DrawerLayout drawerLayout;
    DrawerIconDrawable drawerIcon;
    /**
     * Last offset reported by DrawerSlideListener, from 0 when closed to 1 when open.
     */
    float drawerOffset;
    /**
     * Sent with the overlay permission request and matched again in onActivityResult.
     */
    public static int overlayRequestCode = 1;
    /**
     * Changes only when the slide offset reaches either end; it sets the icon's flipped state.
     */
    boolean drawerOpen;
    ListView drawerList;
    String[] tabTitles;
    /**
     * Index of the drawer row last shown; DrawerItemClickListener re-checks it when the overlay
     * tab is refused.
     */
    int selectedTab;
    TextView titleView;
    private SwitchButton serviceSwitch;
    /**
     * Holds this activity itself, set in initViews, so helpers can reach a Context without a
     * reference.
     */
    static Context appContext;
    private static MainActivity instance;
    private static Activity activity;

    /**
     * Typed reference to the fragment also stored under "apps", so DrawerItemClickListener can
     * call setAutoRefresh on it.
     */
    AppsFragment appsFragment;

    public static Context getAppContext() {
        return MainActivity.appContext;
    }

    public static Activity getActivity() {
        return MainActivity.activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults are written before any view or fragment can read them.
        loadDefaultPrefs();

        initViews();

        initDrawer();

        initFragments();
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView drawerToggle = (ImageView) findViewById(R.id.drawer_indicator);
        Resources res = getResources();
        drawerIcon = new DrawerIconDrawable(res);
        // From Marshmallow on, ContextCompat.getColor is used; it reads appContext, so initViews
        // must have run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawerIcon.setStrokeColor(ContextCompat.getColor(appContext, R.color.light_gray));
        } else {
            drawerIcon.setStrokeColor(res.getColor(R.color.light_gray));
        }
        drawerToggle.setImageDrawable(drawerIcon);
        drawerLayout.setDrawerListener(new DrawerSlideListener(this));
        drawerToggle.setOnClickListener(new DrawerToggleClickListener(this));

        tabTitles = getResources().getStringArray(R.array.tab_array);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(new ArrayAdapter(this,
                R.layout.drawer_list_item, tabTitles));
        // Row 0 is checked to match the first title set below and the first fragment shown.
        drawerList.setItemChecked(0, true);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        titleView.setText(tabTitles[0]);
    }

    private void initFragments() {
        // The listeners must exist before createFragment runs, since it hands these fields to
        // every fragment.
        fragmentListener = new NullFragmentListener(this);
        selectionListener = new NullSelectionListener(this);

        if (fragments == null) {
            fragments = new HashMap();
        }
        appsFragment = (AppsFragment) createFragment("apps");
        fragments.put("apps", appsFragment);
        // Each put under an existing tag replaces the earlier fragment, so every tag maps to one
        // instance.
        fragments.put("touch_area", createFragment("touch_area"));
        fragments.put("settings", createFragment("settings"));
        fragments.put("about", createFragment("about"));
        fragments.put("usage_access", createFragment("usage_access"));

        // Without usage access the first screen is the permission screen; onSyncEvent later swaps
        // it for the list.
        if (Permissions.hasUsageStatsAccess()) {
            showFragment(null, "apps");
        } else {
            showFragment(null, "usage_access");
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_main);
        // All three statics point at this instance until another MainActivity is created.
        appContext = this;
        instance = this;
        activity = this;

        titleView = (TextView) findViewById(R.id.fragment_title);
        titleView.setOnClickListener(new DrawerTitleClickListener(this));

        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds enabled, hence the two flag calls first.
        if (Permissions.isLollipopOrLater()) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(appContext, R.color.statusbar_bg));
        }
        serviceSwitch = (SwitchButton) findViewById(R.id.btn_switch);
        // Paired with unregister in onDestroy, so onSyncEvent is delivered only during this
        // activity's lifetime.
        BusProvider.register(this);
    }

    private BaseFragment createFragment(String tag) {
        BaseFragment fragment = BaseFragment.createFragment(tag);
        fragment.setNavigationListener(fragmentListener);
        fragment.setTitleListener(selectionListener);
        return fragment;
    }

    /**
     * Returns null for a tag that was never put in the map.
     */
    private BaseFragment getFragment(String tag) {
        return (BaseFragment) fragments.get(tag);
    }

    /**
     * Only a non-empty nextPage adds the change to the back stack under that name; every call in
     * this class passes null, so tab switches are not undone by Back.
     */
    final void showFragment(String nextPage, String tag) {
        currentTag = tag;
        BaseFragment fragment = getFragment(tag);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.intro_fragment_area, fragment);
        if (!isNullOrEmpty(nextPage)) {
            transaction.addToBackStack(nextPage);
        }
        transaction.commit();
    }

    private boolean isNullOrEmpty(String s) {
        return s == null || "".equals(s);
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the activity and
        // its fragments are kept.
        moveTaskToBack(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When App's enabled flag is set and usage access is now granted, the task starts once and
        // the flag is cleared so later resumes skip it. The progress dialog is closed, and its
        // pending dismiss callback is removed before the handler is dropped.
        if (App.getInstance().enabled && Permissions.hasUsageStatsAccess()) {
            UiUtils.startTask();
            App.getInstance().enabled = false;
            DialogHelper.dismissProgress();
            if (DialogHelper.timerHandler != null) {
                DialogHelper.timerHandler.removeCallbacks(DialogHelper.dismissTask);
                DialogHelper.timerHandler = null;
                DialogHelper.dismissTask = null;
            }
        }

        // With no AppsFragment instance and no stored package list, the task is started to build
        // one, but only if usage access allows it.
        if (AppsFragment.instance == null) {
            if (App.getInstance().loadPackageList("FragmentApps 41") == null) {
                if (Permissions.hasUsageStatsAccess()) {
                    UiUtils.startTask();
                }
            }
        }

        serviceSwitch.restoreState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen size and status bar height are measured only while screen_height is still 0, then
        // read from Prefs. A 1080 by 1920 display stores screen_width 1080 and screen_height 1920.
        int height = Prefs.getInt("screen_height", 0);
        if (height == 0) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Prefs.putInt("screen_height", size.y);
            Prefs.putInt("screen_width", size.x);
            Prefs.putInt("status_bar_height", getStatusBarHeight());
        }
        // After the first focus change first_time_switch is false, whatever it held before.
        if (Prefs.getBoolean("first_time_switch", true)) {
            Prefs.putBoolean("first_time_switch", false);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; an identifier of 0 means not
     * found, and the result stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only missing keys get defaults, so values the user has changed survive every launch.
     */
    private void loadDefaultPrefs() {
        if (!Prefs.contains("show_toast_after_swipe")) {
            Prefs.putBoolean("show_toast_after_swipe", true);
        }
        if (!Prefs.contains("refresh_list_border_press")) {
            Prefs.putBoolean("refresh_list_border_press", true);
        }
        if (!Prefs.contains("show_noti_icon")) {
            Prefs.putBoolean("show_noti_icon", false);
        }
        if (!Prefs.contains("maximum_number_of_apps")) {
            Prefs.putInt("maximum_number_of_apps", 10);
        }
    }

    final void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Marshmallow and later grant overlay permission at runtime. resultCode is ignored;
        // the permission is checked directly, and the switch turns on only if it was granted.
        if (Permissions.isMarshmallowOrLater()) {
            if (requestCode == overlayRequestCode) {
                if (Permissions.canDrawOverlays()) {
                    serviceSwitch.setSwitch(true);
                }
            }
        }
    }

    @Subscribe
    public void onSyncEvent(BusMarker event) {
        if ("usage_access".equals(currentTag)) {
            showFragment(null, "apps");
        }
    }
}
