/*
 * Left-edge overlay that turns touches into app previews and launches. A touch down below the
 * overlay's top margin shows a preview of the package list at App.defaultSize and records the
 * start point. handleSwipe then measures the movement, and a rightward horizontal swipe longer
 * than the threshold opens the app at that position. Touch state lives in fields that are cleared
 * after every handled swipe, and the strip's size and place come from preferences each time the
 * view is inflated or refreshed.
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
import com.gartetix.tasks.RecentTaskManager;
import com.gartetix.utils.AppLauncher;
import com.gartetix.utils.AppPreview;
import com.gartetix.utils.DialogHelper;
import com.gartetix.utils.Helpers;
import com.gartetix.utils.Prefs;

public class OverlayLeftController extends OverlayViewController {

    private static String logTag = "OverlayViewControllerLeft";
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
     * Finds the layout before setTransparency, which writes its alpha; the strip starts fully
     * transparent.
     */
    public OverlayLeftController(OverlayBaseService service, ActivityManager activityManager) {
        super(service, R.layout.overlay_left, 1);

        Log.d(logTag, "start overlay view controller");


        layout = (ViewGroup) findViewById(R.id.overlay_layout_left);

        setTransparency(0.0f);

        // Compared against raw MotionEvent coordinate differences, so the distance is in pixels.
        swipeThreshold = 80;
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
     * Example with screen_height 1920, a 56 dp bar of 168 px, status_bar_height 72 and the default
     * 80 percent: height (1920 - 168 - 72) * 80 / 100 = 1344. An unset top gives (1920 - 1344) / 2
     * = 288, which is saved, and topMargin = 288 + 168 = 456.
     */
    private void updateLayout() {
        int width =  (int) getResources().getDimension(R.dimen.overlay_width);
        int actionBarHeight = (int) Helpers.dpToPx(56.0F);

        // Multiplying before dividing keeps integer precision; dividing by 100 first would turn
        // any percentage under 100 into 0.
        overlayHeight = (Prefs.getInt("screen_height", 0) - actionBarHeight - Prefs.getInt("status_bar_height", 0)) * Prefs.getInt("overlay_seek_bar", 80) / 100;

       int pos = Prefs.getInt("overlay_top_pos", 0);
        // 0 doubles as unset, so a stored top of 0 is recomputed and overwritten on every layout.
        if (pos == 0) {
             pos = (Prefs.getInt("screen_height", 0) - overlayHeight) / 2;
            Prefs.putInt("overlay_top_pos", pos);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, overlayHeight);
        topMargin = pos + actionBarHeight;

        params.setMargins(0, topMargin, 0, 0);

        layout = (ViewGroup) findViewById(R.id.overlay_layout_left);
        layout.setLayoutParams(params);
    }

    /**
     * Every swipe for which AppPreview.dismiss returns true ends with the touch state cleared,
     * whether or not the threshold was reached, so the next touch down records a new start point.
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
                    if (rightward) {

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
        Log.d(logTag, "right act on pos: " + App.defaultSize);
        // Opens the entry at the same position the preview showed.
        AppLauncher.openApp(App.defaultSize, false);
    }

    @Override
    protected void onTouchUp(MotionEvent event) {
    }

    /**
     * Example: start (10, 500) and touch (120, 530) give deltaX 110 and deltaY 30, so the swipe is
     * horizontal and rightward, and 110 > 80 reaches the threshold. A zero deltaX counts as
     * rightward, equal deltas count as vertical, and swipeThresholdReached is only set here, never
     * cleared.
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
        // Touches above the top margin return before both the preview and the start point.
        if (event.getY() < topMargin) {
            return;
        }
        App app = App.getInstance();
        if (app != null) {
            if (App.getInstance().loadPackageList("ControllerLeft 164") != null) {
                    AppPreview.show(app, App.getInstance().loadPackageList("ControllerLeft 165"), App.defaultSize, true);
            }
        }

        // 0 marks that no start is recorded, so only the first touch down after a reset sets it; a
        // touch at exactly 0 is taken again on the next down.
        if (startX == 0)
            startX = event.getX();
        if (startY == 0)
            startY = event.getY();
    }

    /**
     * Always returns true so the long press counts as consumed, even when the
     * refresh_list_border_press preference is off and nothing opens.
     */
    @Override
    public boolean openMainActivity() {
        if (Prefs.getBoolean("refresh_list_border_press", true)) {
            App.getInstance().enabled = true;
            // The flags bring an existing MainActivity to the front instead of stacking a new
            // copy; NEW_TASK is needed when starting from the application context.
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

    /**
     * Static hook that lets overlay code trigger RecentTaskManager.trimRecentApps.
     */
    public static void refreshRecents(){
        RecentTaskManager.getInstance().trimRecentApps();
    }
}
