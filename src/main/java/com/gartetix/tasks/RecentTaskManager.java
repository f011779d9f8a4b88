/*
 * Rebuilds the app's shared list of recently used packages and hands it to the UI. updateList
 * picks a source by platform level: usage statistics on Lollipop and later, running tasks before
 * that. Each path creates or clears the package list held by App, filters out system and
 * launcher-like packages, caps the count at the maximum_number_of_apps preference and reports the
 * count through setSize and setUpdate. The fragment is refreshed afterwards. trimRecentApps later
 * cuts the held list back to the preference when it has grown past it.
 */
package com.gartetix.tasks;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gartetix.application.App;
import com.gartetix.fragments.AppsFragment;
import com.gartetix.utils.Permissions;
import com.gartetix.utils.Prefs;
import com.gartetix.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentTaskManager {

    private static String TAG = RecentTaskManager.class.getSimpleName();
    private static RecentTaskManager instance = null;
    public List recentTasks;

    private App app = App.getInstance();
    private ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    private ArrayList packageFilter;

    private int counter = 0;
    private int recentsSize;

    private RecentTaskManager() {

    }

    /**
     * Lazily creates the one shared manager; synchronized so two threads calling first at the same
     * time still get a single object.
     */
    public static synchronized RecentTaskManager getInstance() {
        if (instance == null) {
            instance = new RecentTaskManager();
        }
        return instance;
    }

    /**
     * Clears cached drawables and sets App.defaultSize back to 0 before rebuilding, so the
     * overlays' preview and swipe launch, which both pass App.defaultSize as the position, start
     * again from the first entry. The fragment refresh runs whichever source was used, even when
     * the usage-stats path left the list untouched.
     */
    public void updateList() {
        Log.d(TAG, "task list update");

        App.getInstance().clearDrawables();
        App.defaultSize = 0;
        if (Permissions.isLollipopOrLater()) {
            updateFromUsageStats();
        } else {
            updateFromRunningTasks();
        }


        Log.d(TAG, "end of update. Package list: " + App.getInstance().loadPackageList("R 239"));

        AppsFragment.refreshList();
        AppsFragment.refreshViews();

        // Builds the fragment only when none exists yet and a package list is present to show.
        if (AppsFragment.instance == null && App.getInstance().loadPackageList("FragmentApps 41") != null) {
            AppsFragment.initialize(App.getInstance());
        }
    }

    /**
     * recentTasks is refreshed here as well, but the loop below reads only the running-task list.
     */
    private void updateFromRunningTasks() {
        // A new list is created only when none is held yet; otherwise the held one is cleared.
        if (App.getInstance().loadPackageList("R 188") == null) {
            App.getInstance().setPackageList(new ArrayList());
        } else {
            App.getInstance().clearPackageList();
        }

        recentTasks = activityManager.getRecentTasks(Prefs.getInt("maximum_number_of_apps", 10), ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        List running = activityManager.getRunningTasks(Prefs.getInt("maximum_number_of_apps", 10));
        int sizeAll = running.size();
        int setSize = 0;
        for (int i = 0; i < sizeAll; i++) {
            // The cap compares the task index, not the number added, so filtered or duplicate
            // tasks still use up slots: with the default 10 and three of the first ten tasks
            // filtered, at most seven packages are added.
            if (i < Prefs.getInt("maximum_number_of_apps", 10)) {
                String component = ((ActivityManager.RunningTaskInfo) running.get(i)).topActivity.getPackageName();
                // Substring matches drop whole families, e.g. any package whose name contains
                // "launcher".
                if (!component.contains("googlequicksearchbox") &&
                        !component.contains("systemui") &&
                        !component.contains("com.google.android.gms") &&
                        !component.contains("com.android.server.telecom") &&
                        !component.contains("com.katecca.screenofflock") &&
                        !component.contains("launcher") &&
                        !component.contains("com.estrongs.android.pop")) {

                    // Skip packages already seen in an earlier task
                    boolean duplicate = false;
                    // Scans every earlier task, including ones that were filtered out, so for
                    // running tasks a, b, a the third is skipped.
                    for (int k = 0; k < i; k++) {
                        if (((ActivityManager.RunningTaskInfo) running.get(k)).topActivity.getPackageName().equals(component)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) {
                        // Packages that Permissions.isLaunchable rejects are skipped without
                        // counting toward setSize.
                        if (!Permissions.isLaunchable(component))
                            continue;
                        App.getInstance().addPackage(component);
                        setSize++;
                    }
                }
            }
        }
        App.getInstance().setSize(setSize);
        App.getInstance().setUpdate(true);
    }

    @SuppressLint("NewApi")
    private void updateFromUsageStats() {
        // Asks for weekly-interval buckets overlapping the last 100000 ms, that is the last 100
        // seconds.
        final UsageStatsManager usm = (UsageStatsManager) App.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats;

        long time = System.currentTimeMillis();
        stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_WEEKLY, time - 100000, time);
        Log.d(TAG, "first stats 1: " + stats);

        // On an empty result nothing below runs: the held package list, setSize and the update
        // flag keep their old values.
        if (!stats.isEmpty()) {
            // Indexes are added in ascending order as i grows, which the removal loop below relies
            // on.
            List<Integer> positions = new ArrayList<>();
            recentsSize = stats.size();
            for (int i = 0; i < recentsSize; i++) {
                // A null launch intent means the package has no launcher entry, so it is marked
                // for removal like the filtered names.
                Intent launchIntent = App.getInstance().getPackageManager().getLaunchIntentForPackage(stats.get(i).getPackageName());
                // Unlike the running-task path, three of these names are matched exactly, ignoring
                // case, while the rest match as substrings.
                if (
                        stats.get(i).getPackageName().contains("googlequicksearchbox") ||
                                stats.get(i).getPackageName().contains("systemui") ||
                                stats.get(i).getPackageName().contains("com.google.android.gms") ||
                                stats.get(i).getPackageName().equalsIgnoreCase("android") ||
                                stats.get(i).getPackageName().equalsIgnoreCase("com.android.server.telecom") ||
                                stats.get(i).getPackageName().equalsIgnoreCase("com.katecca.screenofflock") ||
                                stats.get(i).getPackageName().contains("launcher") ||
                                stats.get(i).getPackageName().contains("com.estrongs.android.pop")
                        )
                    positions.add(i);
                else if (launchIntent == null) {
                    positions.add(i);
                } else if (packageFilter != null) {

                    int size = packageFilter.size();
                    for (int k = 0; k < size; k++) {
                        if (stats.get(i).getPackageName().equals(packageFilter.get(k))) {
                            positions.add(i);
                            break;
                        }
                    }
                }
            }
            // Each removal shifts the following indexes down by one
            int size = positions.size();
            int removed = 0;
            for (int i = 0; i < size; i++) {
                // With marked indexes 1 and 3, the first removal takes index 1 and the second
                // takes 3 - 1 = 2, which is the element that was at 3.
                stats.remove(positions.get(i) - removed);
                removed++;
            }

            // recentsSize now counts only the kept entries and bounds both loops below.
            recentsSize = stats.size();

            Log.d(TAG, "stats after removing: " + stats);
            Log.d(TAG, "mRecentsSize: " + recentsSize);

            // Order by last use, most recent first
            for (int i = 0; i < recentsSize; i++) {
                // The inner loop stops at the first j equal to i, so each entry is compared only
                // with earlier positions and swapped forward when it is newer; last-used times 1,
                // 2, 3 become 3, 2, 1.
                for (int j = 0; j < recentsSize && i != j; j++) {
                    if (Long.valueOf(stats.get(i).getLastTimeUsed()).compareTo(Long.valueOf(stats.get(j).getLastTimeUsed())) > 0) {
                        UsageStats a = stats.get(i);
                        stats.set(i, stats.get(j));
                        stats.set(j, a);
                    }
                }
            }

            Log.d(TAG, "stats after time stamp: " + stats);


            if (App.getInstance().loadPackageList("R 161") == null) {
                App.getInstance().setPackageList(new ArrayList());
            } else {
                App.getInstance().clearPackageList();
            }
            int setSize = 0;
            for (int i = 0; i < recentsSize; i++) {
                // Entries past the cap are skipped; after sorting these are the least recently
                // used ones.
                if (i < recentsSize && i < Prefs.getInt("maximum_number_of_apps", 10)) {
                    Log.d(TAG + "1", "Pos: " + i + " Package name: " + stats.get(i).getPackageName());
                    Log.d(TAG, "Pos: " + i + " Package name: " + stats.get(i).getPackageName());
                    Log.d(TAG, "Pos: " + i + " Package time: " + stats.get(i).getLastTimeUsed());
                    Log.d(TAG, "    ");
                    App.getInstance().addPackage(stats.get(i).getPackageName());
                    setSize++;
                }
            }
            // setSize gets the smaller of kept entries and the cap: with 14 kept and the default
            // cap of 10 it is 10.
            App.getInstance().setSize(setSize);
            App.getInstance().setUpdate(true);
            // Runs only when a rebuild happened, never on an empty query.
            Permissions.vibrate();
        }
    }

    /**
     * When the held list is longer than the maximum_number_of_apps preference, passes the cap and
     * the current count to removePackages, e.g. 10 and 12 for twelve packages, then refreshes the
     * fragment list; otherwise calls UiUtils.startTask instead.
     */
    public void trimRecentApps() {
        int sizeOfPackages = App.getInstance().getPackageCount();
        Log.d(TAG, "size of package list? " + sizeOfPackages);
        int maximumAmountOfRecentApps = Prefs.getInt("maximum_number_of_apps", 10);
        Log.d(TAG, "max? " + maximumAmountOfRecentApps);

        if (sizeOfPackages > maximumAmountOfRecentApps) {
            App.getInstance().removePackages(maximumAmountOfRecentApps, sizeOfPackages);
            AppsFragment.refreshList();

        } else
            UiUtils.startTask();
    }
}
