/*
 * Base of the two edge overlays. It inflates the given layout into a full-height, translucent,
 * unfocusable system-alert window at its own screen edge (left for overlay_left, right for
 * overlay_right), so touches beside the strip reach the apps below. Touch downs, lifts, long
 * presses and drags on the strip are handed to the subclass hooks.
 */
package com.gartetix.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gartetix.R;

public abstract class OverlayViewController {

    private final View view;
    private final WindowManager windowManager;

    public OverlayViewController(OverlayBaseService service, int layoutId, int notificationId) {
        view = LayoutInflater.from(service).inflate(layoutId, null);
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                (int) getResources().getDimension(R.dimen.overlay_width),
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | (layoutId == R.layout.overlay_right ? Gravity.RIGHT : Gravity.LEFT);

        view.setOnTouchListener(new OverlayTouchListener(this));
        view.setOnLongClickListener(new OverlayLongClickListener(this));
        view.setOnDragListener(new OverlayDragListener(this));

        onInflateView();
        windowManager.addView(view, params);
        service.updateNotification(notificationId, true);
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public Resources getResources() {
        return view.getResources();
    }

    public void destroyView() {
        windowManager.removeView(view);
    }

    protected abstract void onInflateView();

    protected abstract void onRefreshView();

    protected abstract void handleTouchDown(MotionEvent event);

    protected abstract void handleSwipe(MotionEvent event);

    protected abstract void onTouchUp(MotionEvent event);

    public abstract boolean openMainActivity();

    public abstract boolean onDragEvent(DragEvent dragEvent);
}
