/*
 * Right-edge counterpart of the left overlay, built on the same base class,
 * OverlayViewController, with the same preference-driven sizing and touch-state fields. A touch
 * down below the top margin shows the preview at App.defaultSize with the side flag false and
 * records the start point. handleSwipe launches that position only for a leftward horizontal swipe
 * past the threshold, passing true to AppLauncher.openApp.
 */
package com.gartetix.overlay;

import android.app.ActivityManager;
import android.content.Intent;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartetix.R;
import com.gartetix.activity.MainActivity;
import com.gartetix.application.App;
import com.gartetix.utils.AppLauncher;
import com.gartetix.utils.AppPreview;
import com.gartetix.utils.DialogHelper;
import com.gartetix.utils.Helpers;
import com.gartetix.utils.Prefs;

public class OverlayRightController extends OverlayViewController {

    private static String logTag = "OverlayViewControllerRight";
    private ViewGroup layout;
    private int overlayHeight;
    private int topMargin;

    private boolean rightward;

    private boolean upward;
    private boolean horizontalSwipe;
    private int swipeThreshold;
    private float startX;

    private float startY;
    private float touchX;
    private float touchY;

    private float deltaX;
    private float deltaY;
    private boolean swipeThresholdReached;

    /**
     * Finds the layout first because setTransparency writes its alpha; the strip starts fully
     * transparent.
     */
    public OverlayRightController(OverlayBaseService service, ActivityManager activityManager) {
        super(service, R.layout.overlay_right, 1);

        Log.d(logTag, "start overlay view controller");


        layout = (ViewGroup) findViewById(R.id.overlay_layout_right);

        setTransparency(0.0f);

        // Same pixel threshold as the left side, compared against the absolute deltas.
        swipeThreshold = 80;

        Log.d(logTag, "created OverlayViewController");
    }

    @Override
    protected void onInflateView() {
        updateLayout();
    }

    @Override
    protected void onRefreshView() {
        updateLayout();
    }

    /**
     * The top position is stored under the same overlay_top_pos key as the left side, so whichever
     * side lays out first with an unset value fixes both. With screen_height 2000, a 168 px bar,
     * status_bar_height 0 and overlay_seek_bar 50, the height is (2000 - 168) * 50 / 100 = 916.
     */
    private void updateLayout() {
        int width =  (int) getResources().getDimension(R.dimen.overlay_width);
        int actionBarHeight = (int) Helpers.dpToPx(56.0F);

        overlayHeight = (Prefs.getInt("screen_height", 0) - actionBarHeight - Prefs.getInt("status_bar_height", 0)) * Prefs.getInt("overlay_seek_bar", 80) / 100;

        int pos = Prefs.getInt("overlay_top_pos", 0);
        // With the numbers above, an unset top becomes (2000 - 916) / 2 = 542 and is saved.
        if (pos == 0) {
            pos = (Prefs.getInt("screen_height", 0) - overlayHeight) / 2;
            Prefs.putInt("overlay_top_pos", pos);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, overlayHeight);
        topMargin = pos + actionBarHeight;

        params.setMargins(0, topMargin, 0, 0);
        layout = (ViewGroup) findViewById(R.id.overlay_layout_right);
        layout.setLayoutParams(params);
    }

    /**
     * Both threshold branches reset state, so a swipe below the threshold is simply discarded.
     */
    @Override
    protected void handleSwipe(MotionEvent event) {
        boolean isDismiss = AppPreview.dismiss();
        if (isDismiss) {
            touchX = event.getX();
            touchY = event.getY();
            computeSwipeDirection();

            if (!swipeThresholdReached) {
                resetTouchState();
            } else {
                if (horizontalSwipe) {
                    // rightward is false only for a negative x movement, so a leftward swipe, away
                    // from the right edge, launches.
                    if (!rightward) {

                        launchAppAtPosition();

                    }
                } else if (upward) {

                }
                resetTouchState();
            }
        }
    }

    private void resetTouchState() {
        startX = 0;
        touchX = 0;
        startY = 0;
        touchY = 0;
        deltaX = 0;
        deltaY = 0;
        horizontalSwipe = false;
        rightward = false;
        upward = false;
        swipeThresholdReached = false;
    }

    private void launchAppAtPosition() {

        AppLauncher.openApp(App.defaultSize, true);
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
    }

    /**
     * Example: start (300, 400) and touch (200, 450) give deltaX 100 with rightward false and
     * deltaY 50 with upward false; 100 > 50 makes it horizontal and 100 > 80 reaches the
     * threshold, so handleSwipe launches.
     */
    private void computeSwipeDirection() {
        deltaX = touchX - startX;
        deltaY = touchY - startY;

        if (deltaX < 0) {
            deltaX *= -1;
            rightward = false;
        } else {
            rightward = true;
        }
        if (deltaY < 0) {
            deltaY *= -1;
            upward = true;
        } else {
            upward = false;
        }

        // Check whether the swipe was horizontal or vertical
        if (deltaX > deltaY) {
            horizontalSwipe = true;
            if (deltaX > swipeThreshold) {
                swipeThresholdReached = true;
            }
        } else {
            horizontalSwipe = false;
            if (deltaY > swipeThreshold) {
                swipeThresholdReached = true;
            }
        }
    }

    @Override
    protected void handleTouchDown(MotionEvent event) {
        // Touches above topMargin are ignored entirely, with no preview and no start point.
        if (event.getY() < topMargin) {
            return;
        }
        App app = App.getInstance();
        if (app != null) {
            if (App.getInstance().loadPackageList("ControllerRight 163") != null) {
                AppPreview.show(app, App.getInstance().loadPackageList("ControllerRight 164"), App.defaultSize, false);
            }
        }

        // The start is taken only while still 0, so repeated downs before a reset keep the first
        // point.
        if (startX == 0)
            startX = event.getX();
        if (startY == 0)
            startY = event.getY();
    }

    /**
     * Returns true even when the preference disables opening, so the long press is always
     * consumed.
     */
    @Override
    public boolean openMainActivity() {
        if (Prefs.getBoolean("refresh_list_border_press", true)) {
            App.getInstance().enabled = true;
            App.getInstance().startActivity(new Intent(App.getInstance(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            DialogHelper.showProgress(App.getInstance().getResources().getString(R.string.open_main));
        }
        return true;
    }

    @Override
    public boolean onDragEvent(DragEvent dragEvent) {

        Log.d(logTag, "on drag");

        return true;
    }

    public void setTransparency(float value) {
        layout.setAlpha(value);
    }
}
