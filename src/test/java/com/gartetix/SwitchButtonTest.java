/*
 * Checks the on/off switch of MainActivity, whose first child view toggles the stored is_on option
 * and starts or stops OverlayServiceController. Without overlay permission a click only opens a
 * dialog asking for it. The dialog's OK row sends the system overlay settings intent for a result,
 * and the switch turns on when that result arrives with permission granted.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.gartetix.activity.MainActivity;
import com.gartetix.overlay.OverlayServiceController;
import com.gartetix.utils.Prefs;
import com.gartetix.utils.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

public class SwitchButtonTest extends AppTestBase {

    /**
     * The click target is the SwitchButton's first child, not the SwitchButton itself.
     */
    private static View switchOf(MainActivity main) {
        return ((SwitchButton) main.findViewById(R.id.btn_switch)).getChildAt(0);
    }

    @Test
    public void switchTurnsTheOverlayServiceOnAndOff() {
        ShadowSettings.setCanDrawOverlays(true);
        Prefs.putBoolean("is_on", false);
        MainActivity main = startMain();
        // Services started before the click are cleared, so the next started service is the one
        // the click starts.
        shadowOf(app()).clearStartedServices();

        switchOf(main).performClick();
        assertTrue(Prefs.getBoolean("is_on", false));
        assertEquals(OverlayServiceController.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());

        // A second click flips is_on back and records a stop of the same service.
        switchOf(main).performClick();
        assertFalse(Prefs.getBoolean("is_on", true));
        assertEquals(OverlayServiceController.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheSwitchAsksForItAndTurnsOnWhenGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = startMain();
        assertFalse(Prefs.getBoolean("is_on", true));

        // Without permission the click leaves is_on false and shows the permit_draw_over_apps
        // message instead.
        switchOf(main).performClick();
        assertFalse(Prefs.getBoolean("is_on", true));
        assertEquals(main.getString(R.string.permit_draw_over_apps),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // Permission is granted before the result is delivered, as it would be when the user
        // allows it in settings. The result for overlayRequestCode then sets is_on.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).callOnActivityResult(MainActivity.overlayRequestCode, Activity.RESULT_OK, null);
        assertTrue(Prefs.getBoolean("is_on", false));
    }
}
