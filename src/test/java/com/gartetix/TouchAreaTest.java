/*
 * Exercises the touch-area screen, opened as drawer item 1, alongside a running overlay service. A
 * first-run guide dialog is dismissed, then the seek bar and vertical drags on touch_layout change
 * the stored overlay_seek_bar and overlay_top_pos values. A drag is expected to rebuild the
 * service's left strip, which shows up as a new view instance. Once the service is destroyed,
 * touches on the area no longer bring a strip back.
 */
package com.gartetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.gartetix.activity.MainActivity;
import com.gartetix.overlay.OverlayServiceController;
import com.gartetix.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

public class TouchAreaTest extends AppTestBase {

    @Test
    public void seekBarResizesAndDragMovesTheAreaAndBothRefreshTheStrips() {
        ShadowSettings.setCanDrawOverlays(true);
        Prefs.putInt("screen_height", 1920);
        ServiceController<OverlayServiceController> service = Robolectric.buildService(OverlayServiceController.class).create();
        MainActivity main = startMain();
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        idle();
        assertEquals("touch_area", screen(main));

        // Opening the screen shows a guide dialog; tapping intro closes it and makes updown_img
        // visible.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.intro).performClick();
        assertFalse(guide.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.updown_img).getVisibility());

        View area = main.findViewById(R.id.touch_layout);
        // A tap with no movement leaves the area visible.
        touch(area, MotionEvent.ACTION_DOWN, 10, 20);
        touch(area, MotionEvent.ACTION_UP, 10, 20);
        assertEquals(View.VISIBLE, area.getVisibility());

        View strip = strip(service.get(), R.id.overlay_layout_left);
        assertNotNull(strip);
        SeekBar seekBar = (SeekBar) main.findViewById(R.id.seek_bar);
        // Raising the size to 50 stores it and raises the stored top position above its previous
        // value.
        int top = Prefs.getInt("overlay_top_pos", 0);
        seekBar.setProgress(50);
        assertEquals(50, Prefs.getInt("overlay_seek_bar", 0));
        assertTrue(Prefs.getInt("overlay_top_pos", 0) > top);
        // Progress 5 comes back as 10, so 10 is the lowest value the bar and the preference keep.
        seekBar.setProgress(5);
        assertEquals(10, seekBar.getProgress());
        assertEquals(10, Prefs.getInt("overlay_seek_bar", 0));

        top = Prefs.getInt("overlay_top_pos", 0);
        // A drag of 30 px down, from y 20 to 50, adds exactly 30 to overlay_top_pos and replaces
        // the strip view.
        touch(area, MotionEvent.ACTION_DOWN, 10, 20);
        touch(area, MotionEvent.ACTION_MOVE, 10, 50);
        touch(area, MotionEvent.ACTION_UP, 10, 50);
        assertEquals(top + 30, Prefs.getInt("overlay_top_pos", 0));
        assertNotSame(strip, strip(service.get(), R.id.overlay_layout_left));

        idle();
        touch(area, MotionEvent.ACTION_DOWN, 10, 20);
        // The target y is chosen so the stored top lands at 3. The move is (23 - top - 30) - 20 =
        // 3 - (top + 30), which takes the top from top + 30 to 3.
        touch(area, MotionEvent.ACTION_MOVE, 10, 23 - top - 30);
        touch(area, MotionEvent.ACTION_UP, 10, 23 - top - 30);
        assertEquals(3, Prefs.getInt("overlay_top_pos", 0));
        // With the top only 3 px from the edge, resizing to 30 leaves overlay_top_pos at 0, not a
        // negative value.
        seekBar.setProgress(30);
        assertEquals(0, Prefs.getInt("overlay_top_pos", 0));

        // After destroy, tapping the area must not create a strip again.
        service.destroy();
        touch(area, MotionEvent.ACTION_DOWN, 10, 20);
        touch(area, MotionEvent.ACTION_UP, 10, 20);
        assertNull(strip(service.get(), R.id.overlay_layout_left));
    }
}
