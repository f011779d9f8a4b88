/*
 * Drives the edge-swipe overlay service under Robolectric. Each test builds
 * OverlayServiceController, takes its left or right strip view and feeds it synthetic touch
 * events. It then reads back what the shadow application recorded: the package of the started
 * activity, the latest dialog and the latest toast. The @Before method grants overlay permission,
 * fixes a 1080 by 1920 screen and installs three apps in a set order, and the swipe assertions
 * depend on that order.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gartetix.activity.MainActivity;
import com.gartetix.application.App;
import com.gartetix.fragments.AppsFragment;
import com.gartetix.overlay.OverlayServiceController;
import com.gartetix.utils.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class OverlayTest extends AppTestBase {

    /**
     * With a 1920 px screen, the 56 px bar and the default 80 %, the strips start 270 px down.
     */
    private static final int BELOW_TOP = 500;

    /**
     * Screen size is stored in Prefs before any service is built, since the strip position given
     * for BELOW_TOP comes from it. With the list order mail, maps, notes, the tests below expect
     * maps from a left swipe and mail from a right swipe.
     */
    @Before
    public void savedScreenAndList() {
        ShadowSettings.setCanDrawOverlays(true);
        Prefs.putInt("screen_height", 1920);
        Prefs.putInt("screen_width", 1080);
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        app().setPackageList(new ArrayList<>(Arrays.asList("com.example.mail", "com.example.maps", "com.example.notes")));
        AppsFragment.initialize(app());
        // App.defaultSize is static and so survives between tests, which is why it is reset before
        // each one.
        App.defaultSize = 0;
    }

    /**
     * Sends only a DOWN and an UP with no MOVE, so the gesture is judged from the two x values
     * alone. The queue of started activities is cleared first, so the result is the package of an
     * activity this gesture started, or null when it started none.
     */
    private static String swipe(View strip, float fromX, float toX, float y) {
        shadowOf(app()).clearNextStartedActivities();
        touch(strip, MotionEvent.ACTION_DOWN, fromX, y);
        touch(strip, MotionEvent.ACTION_UP, toX, y);
        Intent started = shadowOf(app()).getNextStartedActivity();
        return started == null ? null : started.getPackage();
    }

    @Test
    public void stripsShowThePreviewLaunchOnASwipeAndOpenTheMainScreenOnALongPress() {
        // The controller is kept rather than just its service, so that destroy() can be driven at
        // the end and the strips checked afterwards.
        ServiceController<OverlayServiceController> controller = Robolectric.buildService(OverlayServiceController.class).create();
        View left = strip(controller.get(), R.id.overlay_layout_left);
        View right = strip(controller.get(), R.id.overlay_layout_right);
        assertNotNull(left);
        assertNotNull(right);

        // A DOWN near the left edge at BELOW_TOP opens the preview dialog before any UP arrives,
        // and its icon3 view must already carry a background.
        touch(left, MotionEvent.ACTION_DOWN, 5, BELOW_TOP);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(preview.findViewById(R.id.icon3).getBackground());
        // Moving 120 px right, from x 5 to 125 on the left strip, closes the preview, launches the
        // second package (maps) and shows its label as a toast.
        touch(left, MotionEvent.ACTION_UP, 125, BELOW_TOP);
        assertFalse(preview.isShowing());
        assertEquals("com.example.maps", shadowOf(app()).getNextStartedActivity().getPackage());
        assertEquals("Maps", ShadowToast.getTextOfLatestToast());

        // On the right strip a 120 px leftward swipe, from 130 to 10, picks mail. A move of only
        // 30 px, from 130 to 100, launches nothing, so a short move does not count as a swipe.
        assertEquals("com.example.mail", swipe(right, 130, 10, BELOW_TOP));
        assertNull(swipe(right, 130, 100, BELOW_TOP));

        shadowOf(app()).clearNextStartedActivities();
        // A long press starts MainActivity and opens a progress dialog whose text is open_main.
        left.performLongClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.open_main), ((TextView) progress.findViewById(R.id.text)).getText().toString());
        // MainActivity never comes back here, so nine idle seconds on the main looper let the
        // progress time out: the give_up_toast appears and the dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(app().getString(R.string.give_up_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());

        // Destroying the service also removes both strips, which strip() then no longer finds.
        controller.destroy();
        assertNull(strip(controller.get(), R.id.overlay_layout_left));
        assertNull(strip(controller.get(), R.id.overlay_layout_right));
    }

    @Test
    public void progressEndsWithoutGivingUpWhenTheMainScreenComesBackWithTheList() {
        // Usage access is granted so that the MainActivity started below can end the progress
        // rather than stop at the usage access screen.
        setUsageAccess(true);
        View left = strip(Robolectric.buildService(OverlayServiceController.class).create().get(),
                R.id.overlay_layout_left);
        left.performLongClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Coming back to MainActivity closes the progress and clears app().enabled. The later 9 s
        // idle then shows no give-up toast, so the timeout was cancelled.
        startMain();
        assertFalse(progress.isShowing());
        assertFalse(app().enabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchAboveTheStripShowsNoPreviewAndLaunchesNothing() {
        View left = strip(Robolectric.buildService(OverlayServiceController.class).create().get(),
                R.id.overlay_layout_left);
        // A normal swipe first leaves a preview dialog to compare against.
        assertEquals("com.example.maps", swipe(left, 5, 125, BELOW_TOP));
        Dialog shown = ShadowDialog.getLatestDialog();

        // At y 100, above where the strips start, the same swipe starts nothing and opens no new
        // dialog, because the latest dialog is still the one from the first swipe.
        assertNull(swipe(left, 5, 125, 100));
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void swipeLaunchesNothingForAnAppThatCannotOpenOrAnEmptyList() {
        View left = strip(Robolectric.buildService(OverlayServiceController.class).create().get(),
                R.id.overlay_layout_left);
        // A listed package that is not installed yields no launch.
        app().setPackageList(new ArrayList<>(Arrays.asList("com.example.gone")));
        assertNull(swipe(left, 5, 125, BELOW_TOP));

        // For the empty case, both the in-memory list and the stored package_list array are
        // emptied before the swipe.
        app().setPackageList(new ArrayList<>());
        Prefs.putStringArray(new String[0], "package_list", app());
        assertNull(swipe(left, 5, 125, BELOW_TOP));
    }

    @Test
    public void notificationIconKeepsTheServiceInTheForeground() {
        // The option is stored before create(), because the foreground notification is read
        // straight after creation and must carry id 1 and the title_notification title.
        Prefs.putBoolean("show_noti_icon", true);
        OverlayServiceController service = Robolectric.buildService(OverlayServiceController.class).create().get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app().getString(R.string.title_notification),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle().toString());
        assertTrue(app().isVisible());
    }
}
