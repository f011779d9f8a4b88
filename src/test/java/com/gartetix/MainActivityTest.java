/*
 * Robolectric tests of MainActivity. They cover the hand-off from the launcher and the first
 * screen chosen by usage access, and the preference defaults written on first start and kept
 * afterwards. They also cover the stored screen size, the back button, and the navigation drawer
 * with its item clicks. That includes refusing the overlay item when drawing over other apps is
 * not allowed.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetix.activity.MainActivity;
import com.gartetix.overlay.ActivityStartService;
import com.gartetix.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import android.support.v4.widget.DrawerLayout;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launcherStartsMainActivityWhichShowsUsageAccessOrApps() {
        // Without usage access the first screen is usage_access, while the title still reads Apps.
        setUsageAccess(false);
        ActivityStartService launcher = Robolectric.buildActivity(ActivityStartService.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = startMain(next);
        assertEquals("usage_access", screen(main));
        assertEquals("Apps", ((TextView) main.findViewById(R.id.fragment_title)).getText().toString());
        // Each of these four values is read with a default opposite to the expected one, so a
        // passing check shows the value was stored rather than defaulted.
        assertTrue(Prefs.getBoolean("show_toast_after_swipe", false));
        assertTrue(Prefs.getBoolean("refresh_list_border_press", false));
        assertFalse(Prefs.getBoolean("show_noti_icon", true));
        assertEquals(10, Prefs.getInt("maximum_number_of_apps", 0));

        // The screen size preferences are checked only after onWindowFocusChanged(true), the call
        // that fills them in this test.
        main.onWindowFocusChanged(true);
        assertTrue(Prefs.getInt("screen_height", 0) > 0);
        assertTrue(Prefs.getInt("screen_width", 0) > 0);

        setUsageAccess(true);
        // A second MainActivity started after access is granted opens on the apps screen instead.
        assertEquals("apps", screen(startMain()));
    }

    @Test
    public void storedChoicesAndScreenSizeAreKept() {
        // Values stored before start must survive the first-start defaults; the 1234 height shows
        // that the focus call does not overwrite a size already stored.
        Prefs.putInt("maximum_number_of_apps", 5);
        Prefs.putBoolean("show_toast_after_swipe", false);
        Prefs.putInt("screen_height", 1234);
        startMain().onWindowFocusChanged(true);
        assertEquals(5, Prefs.getInt("maximum_number_of_apps", 0));
        assertFalse(Prefs.getBoolean("show_toast_after_swipe", true));
        assertEquals(1234, Prefs.getInt("screen_height", 0));
    }

    @Test
    public void backMovesTheTaskToTheBackground() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // Back moves the task to the background and does not finish the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerOpensAndClosesAndSwitchesScreens() {
        setUsageAccess(false);
        MainActivity main = startMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.drawer_indicator).performClick();
        // The drawer animates; settle moves time forward and runs a scroll step so the open state
        // is final before it is read.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.fragment_title).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        ListView items = (ListView) main.findViewById(R.id.left_drawer);
        items.performItemClick(null, 2, 2);
        idle();
        assertEquals("settings", screen(main));
        assertEquals("Settings", ((TextView) main.findViewById(R.id.fragment_title)).getText().toString());

        ShadowSettings.setCanDrawOverlays(false);
        items.performItemClick(null, 1, 1);
        idle();
        assertEquals("settings", screen(main));
        // The overlay item is refused: the screen stays on settings, position 2 stays checked, and
        // a dialog asks for permission to draw over other apps.
        assertEquals(2, items.getCheckedItemPosition());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = (TextView) dialog.findViewById(R.id.content);
        assertEquals(main.getString(R.string.permit_draw_over_apps), text.getText().toString());
        // Cancel closes the dialog without opening another screen.
        dialog.findViewById(R.id.cancel_layout).performClick();
        assertFalse(dialog.isShowing());

        items.performItemClick(null, 0, 0);
        idle();
        assertEquals("usage_access", screen(main));
    }

    private static void settle(DrawerLayout drawer) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's settling scroller, which would otherwise only step
        // during drawing; the idle after it runs what that step posts.
        drawer.computeScroll();
        idle();
    }
}
