/*
 * Lets the user drag the touch strip vertically. A press hides the seek bar and arrow, hides the
 * real strip and shows an ImageView copy of its drawing cache at the strip's position. A move
 * shifts the copy with the finger while the copy stays inside the visible rectangle. A release
 * turns the finger's total movement into a new topPos, lays out the strip and arrow again, removes
 * the copy, fades the controls back in, refreshes the overlays and saves the values. width,
 * height, arrowSize and arrowParams come from the layoutOverlay call that created the listener.
 */
package com.gartetix.fragments;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartetix.overlay.OverlayServiceController;
import com.gartetix.utils.Prefs;

class TouchAreaTouchListener implements View.OnTouchListener {
    /**
     * downPoint is the press position in the strip's own coordinates; matrix is reused for each
     * move.
     */
    private PointF downPoint;
    private Matrix matrix;
    final TouchAreaFragment fragment;
    final int width;
    final int height;
    final int arrowSize;
    final RelativeLayout.LayoutParams arrowParams;

    TouchAreaTouchListener(TouchAreaFragment fragment, int width, int height, int arrowSize, RelativeLayout.LayoutParams arrowParams) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.arrowSize = arrowSize;
        this.arrowParams = arrowParams;
        matrix = new Matrix();
        downPoint = new PointF();
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The action is compared without masking, so only these three codes match; any other event
        // is consumed with no change.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.seekBar.setAlpha(0);
                TouchAreaFragment.arrowImage.setAlpha(0.0F);
                fragment.dragging = true;
                fragment.dragImage = new ImageView(fragment.getActivity());
                // Uses the drawing cache that layoutOverlay enabled on the strip.
                fragment.dragImage.setImageBitmap(view.getDrawingCache());
                // MATCH_PARENT, so the image matrix positions the bitmap within the full container.
                fragment.dragImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fragment.dragImage.setScaleType(ImageView.ScaleType.MATRIX);
                fragment.container.addView(fragment.dragImage);
                downPoint.x = motionEvent.getX();
                downPoint.y = motionEvent.getY();
                Matrix startMatrix = new Matrix();
                // Starts the copy at the strip's own left and top, so it first appears exactly
                // over the strip.
                startMatrix.postTranslate(view.getLeft(), view.getTop());
                fragment.dragImage.setImageMatrix(startMatrix);
                // Hides the real strip so only the copy shows while dragging.
                view.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                // The strip itself does not move during the drag, so the Y change is the finger's
                // movement. Example: top 100, pressed at 40, now at 90 gives dragTop 150.
                float dragTop = (motionEvent.getY() - downPoint.y) + view.getTop();
                // Continuing the example with a visible height of 1000 and a strip of 800: 1000 −
                // 800 − 150 = 50 px left below.
                float spaceBelow = fragment.visibleRect.height() - TouchAreaFragment.overlayHeight - dragTop;
                if (dragTop < 0.0F || spaceBelow < 0.0F) {
                    // Records the Y that puts the copy at the edge it crossed when a drag first
                    // leaves bounds, so release uses that in-bounds position.
                    if (fragment.touchMoved)
                        fragment.lastTouchY = motionEvent.getY() - Math.min(dragTop, 0.0F) + Math.min(spaceBelow, 0.0F);
                    // While out of bounds, the copy stays at its last in-bounds position.
                    fragment.touchMoved = false;
                } else {
                    fragment.touchMoved = true;
                    // dragging is set on press, so the copy exists before any move translates it.
                    if (fragment.dragging) {
                        matrix.reset();
                        matrix.postTranslate(0.0F, dragTop);
                        fragment.dragImage.setImageMatrix(matrix);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // fadeView needs the handler and hideRunnable that the layout runnable creates.
                fragment.fadeView(fragment.seekBar, true);
                fragment.fadeView(TouchAreaFragment.arrowImage, true);
                fragment.dragging = false;
                // The strip keeps the width and height captured when this listener was attached.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                // touchMoved starts true, so lastTouchY is only read after a drag has left bounds.
                try {
                    // An in-bounds release moves the top by the finger's total movement: top 100,
                    // pressed at 40, released at 90 gives 150.
                    if (fragment.touchMoved)
                        TouchAreaFragment.topPos = (int) (TouchAreaFragment.topPos - downPoint.y + motionEvent.getY());
                    else {
                        TouchAreaFragment.topPos = (int) (TouchAreaFragment.topPos - downPoint.y + fragment.lastTouchY);
                        // Resets the flag so the next gesture starts in bounds.
                        fragment.touchMoved = true;
                    }
                } catch (Exception exception) {
                    // Any exception here ends handling of this release before the layout, save and
                    // refresh steps below.
                    break;
                }
                Prefs.putInt("overlay_top_pos", TouchAreaFragment.topPos);
                // Recomputes bottomPos so the two gaps and the strip height add up to the visible
                // height.
                TouchAreaFragment.bottomPos = (fragment.visibleRect.height() - TouchAreaFragment.overlayHeight) - TouchAreaFragment.topPos;
                // Only the top margin is set, so the strip stays at the left edge.
                layoutParams.setMargins(0, TouchAreaFragment.topPos, 0, 0);
                fragment.touchLayout.setLayoutParams(layoutParams);
                fragment.container.removeView(fragment.dragImage);
                view.setVisibility(View.VISIBLE);
                // Centres the arrow vertically on the strip at its new position.
                int arrowTop = TouchAreaFragment.topPos + (TouchAreaFragment.overlayHeight - arrowSize) / 2;
                arrowParams.setMargins((fragment.visibleRect.width() - arrowSize) / 2, arrowTop, 0, 0);
                TouchAreaFragment.arrowImage.setLayoutParams(arrowParams);
                OverlayServiceController.refreshOverlays();
                Prefs.putInt("overlay_top_pos", TouchAreaFragment.topPos);
                Prefs.putInt("overlay_seek_bar", TouchAreaFragment.progress);
                break;
        }
        // Returning true consumes every event, so the strip keeps receiving move and release
        // events for the gesture.
        return true;
    }
}
