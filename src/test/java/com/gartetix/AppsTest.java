/*
 * Robolectric tests of the recent apps list. Each test starts with usage access granted and four
 * apps installed, one of them a launcher package. Usage stats are faked with last-used times set
 * as offsets within the last minute. Through the apps screen, RecentTaskManager and
 * AppsFragment.initialize, the tests check which packages make the list, their order, the cap on
 * their number and the icons that are saved.
 */
package com.gartetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetix.activity.MainActivity;
import com.gartetix.fragments.AppsFragment;
import com.gartetix.tasks.RecentTaskManager;
import com.gartetix.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class AppsTest extends AppTestBase {

    @Before
    public void installedApps() {
        setUsageAccess(true);
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        installApp("com.android.launcher3", "Home");
    }

    /**
     * Three launchable apps, Maps used last, beside a launcher, the system and an app that is gone,
     * all used later.
     */
    static void recentApps() {
        // Each offset is added to a minute ago, so a larger number means used later: Maps at 3000
        // comes before Notes at 2000 and Mail at 1000.
        used("com.example.mail", 1000);
        used("com.example.maps", 3000);
        used("com.example.notes", 2000);
        // The launcher, the system package and the uninstalled one are the newest of all, yet the
        // expected lists leave them out.
        used("com.android.launcher3", 4000);
        used("android", 5000);
        used("com.example.uninstalled", 6000);
    }

    private static void used(String packageName, long lastUsed) {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        // The stats span the minute up to now and go into the weekly interval; an offset of 1000
        // gives a last use of now minus 59000 ms.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_WEEKLY, UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 60000).setLastTimeStamp(now)
                .setLastTimeUsed(now - 60000 + lastUsed).build());
    }

    @Test
    public void appsScreenListsLaunchableRecentAppsNewestFirstAndSavesThem() {
        recentApps();
        MainActivity main = startMain();
        assertEquals("apps", screen(main));

        ListView list = (ListView) main.findViewById(R.id.app_list);
        ListAdapter adapter = list.getAdapter();
        // Each row is built with getView and its app_name text read, so the labels follow the
        // adapter's order.
        String[] labels = new String[adapter.getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((TextView) adapter.getView(i, null, list).findViewById(R.id.app_name)).getText().toString();
        }
        // Newest first among launchable apps; the three packages used later are still absent.
        assertArrayEquals(new String[]{"Maps", "Notes", "Mail"}, labels);
        assertArrayEquals(new String[]{"com.example.maps", "com.example.notes", "com.example.mail"},
                Prefs.getStringArray("package_list", app()));
        // One saved icon and one cached drawable for each of the three listed apps.
        assertEquals(3, Prefs.getStringArray("icon_images", app()).length);
        assertEquals(3, app().getDrawables().size());
    }

    @Test
    public void listIsCappedAtTheMaximumAndTrimmedWhenItShrinks() {
        recentApps();
        Prefs.putInt("maximum_number_of_apps", 2);
        // With a cap of 2, only the two newest launchable apps, Maps and Notes, remain.
        RecentTaskManager.getInstance().updateList();
        assertEquals(Arrays.asList("com.example.maps", "com.example.notes"), app().loadPackageList("test"));

        Prefs.putInt("maximum_number_of_apps", 3);
        // The list is rebuilt with room for three before the cap drops to 1, so trimRecentApps has
        // to shorten a longer list down to its newest entry.
        RecentTaskManager.getInstance().updateList();
        Prefs.putInt("maximum_number_of_apps", 1);
        RecentTaskManager.getInstance().trimRecentApps();
        assertEquals(Arrays.asList("com.example.maps"), app().loadPackageList("test"));
    }

    @Test
    public void emptyUsageStatsLeaveTheListAsItWas() {
        // No usage stats are added in this test, so updateList has nothing to work from and the
        // stored list must stay as it was.
        ArrayList<String> old = new ArrayList<>(Arrays.asList("com.example.mail"));
        app().setPackageList(old);
        Prefs.putInt("maximum_number_of_apps", 3);
        RecentTaskManager.getInstance().updateList();
        assertEquals(Arrays.asList("com.example.mail"), app().loadPackageList("test"));
    }

    @Test
    public void iconsOfAdaptiveAndUninstalledAppsAreSavedInListOrder() {
        BitmapDrawable layer = new BitmapDrawable(app().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Maps gets an adaptive icon that uses the same bitmap for both layers, a different
        // drawable type from the bitmap icons of the others.
        shadowOf(app().getPackageManager()).setApplicationIcon("com.example.maps", new AdaptiveIconDrawable(layer, layer));
        // com.example.gone is not installed, yet the list of three must still yield three icons,
        // keeping them aligned with list positions.
        app().setPackageList(new ArrayList<>(Arrays.asList("com.example.mail", "com.example.maps", "com.example.gone")));
        AppsFragment.initialize(app());
        assertEquals(3, Prefs.getStringArray("icon_images", app()).length);
        assertEquals(3, app().loadIcons().size());
    }
}
