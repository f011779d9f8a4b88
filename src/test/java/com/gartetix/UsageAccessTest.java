/*
 * Without usage access, MainActivity shows the usage_access screen, and a tap on its main view
 * opens the system usage access settings. Once access is granted, posting a BusMarker through
 * BusProvider and idling the looper switches the screen to apps.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.gartetix.activity.MainActivity;
import com.gartetix.eventbus.BusMarker;
import com.gartetix.eventbus.BusProvider;

import org.junit.Test;

public class UsageAccessTest extends AppTestBase {

    @Test
    public void tapOpensUsageAccessSettingsAndSyncShowsTheAppsOnceGranted() {
        setUsageAccess(false);
        MainActivity main = startMain();
        assertEquals("usage_access", screen(main));

        main.findViewById(R.id.main).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        setUsageAccess(true);
        BusProvider.post(new BusMarker());
        idle();
        assertEquals("apps", screen(main));
    }
}
