/*
 * Checks the settings screen of MainActivity. showSettings opens the screen by clicking item 2 of
 * the left drawer list and idling the main looper. The tests then click its rows and check both
 * the stored Prefs values and the switch drawables. A switch's state is read as the progress field
 * of its PointsDrawable, which these assertions expect to be 1 for on and 0 for off.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartetix.activity.MainActivity;
import com.gartetix.overlay.OverlayServiceController;
import com.gartetix.utils.PointsDrawable;
import com.gartetix.utils.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

public class SettingsTest extends AppTestBase {

    private MainActivity showSettings() {
        MainActivity main = startMain();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        settle();
        assertEquals("settings", screen(main));
        return main;
    }

    /**
     * One idle second lets work posted to the main looper finish before anything is asserted.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static float switchState(MainActivity main, int id) {
        return ((PointsDrawable) ((ImageView) main.findViewById(id)).getDrawable()).progress;
    }

    @Test
    public void switchesFlipTheirOptionsAndThePickerSetsTheMaximum() {
        // Seven apps are installed and listed so that lowering the maximum to 5 has packages to
        // trim.
        ArrayList<String> packages = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            installApp("com.example.app" + i, "App " + i);
            packages.add("com.example.app" + i);
        }
        MainActivity main = showSettings();
        app().setPackageList(packages);
        // With nothing stored, the toast option starts on.
        assertEquals(1f, switchState(main, R.id.toast_switch), 0f);

        main.findViewById(R.id.toast_switch).performClick();
        settle();
        assertFalse(Prefs.getBoolean("show_toast_after_swipe", true));
        assertEquals(0f, switchState(main, R.id.toast_switch), 0f);

        // Started services are cleared so that the next started service is the one the
        // notification row click starts.
        shadowOf(app()).clearStartedServices();
        main.findViewById(R.id.noti_row).performClick();
        settle();
        assertTrue(Prefs.getBoolean("show_noti_icon", false));
        assertEquals(1f, switchState(main, R.id.noti_switch), 0f);
        assertEquals(OverlayServiceController.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());

        main.findViewById(R.id.max_apps_row).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setValue(5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(5, Prefs.getInt("maximum_number_of_apps", 0));
        assertEquals("5", ((TextView) main.findViewById(R.id.max_apps_number)).getText().toString());
        assertEquals(5, app().getPackageCount());
    }

    @Test
    public void storedOptionsShowOnTheSwitches() {
        // Values written before the activity starts must show on the switches. The maximum reads
        // 10 because nothing was stored for it.
        Prefs.putBoolean("show_noti_icon", true);
        Prefs.putBoolean("show_toast_after_swipe", false);
        MainActivity main = showSettings();
        assertEquals(1f, switchState(main, R.id.noti_switch), 0f);
        assertEquals(0f, switchState(main, R.id.toast_switch), 0f);
        assertEquals("10", ((TextView) main.findViewById(R.id.max_apps_number)).getText().toString());
    }
}
