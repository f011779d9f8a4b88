package com.gartetix.fragments;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gartetix.overlay.OverlayServiceController;
import com.gartetix.utils.Prefs;

/**
 * Drags a snapshot of the touch area, then commits the new top position on release.
 */
class TouchAreaTouchListener implements View.OnTouchListener {
    private PointF downPoint;
    private Matrix matrix;
    final TouchAreaFragment fragment;
    final int width;
    final int height;
    final int arrowSize;
    final android.widget.RelativeLayout.LayoutParams arrowParams;

    TouchAreaTouchListener(TouchAreaFragment fragment, int width, int height, int arrowSize, android.widget.RelativeLayout.LayoutParams layoutparams) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.arrowSize = arrowSize;
        arrowParams = layoutparams;
        matrix = new Matrix();
        downPoint = new PointF();
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
            // ACTION_DOWN: hides the controls and swaps the real view for a bitmap copy that
            // follows the finger.
            case 0: // '\0'
                fragment.seekBar.setAlpha(0);
                TouchAreaFragment.arrowImage.setAlpha(0.0F);
                fragment.dragging = true;
                fragment.dragImage = new ImageView(fragment.getActivity());
                fragment.dragImage.setImageBitmap(view.getDrawingCache());
                // -1 is MATCH_PARENT, so the image matrix positions the bitmap within the full
                // container.
                fragment.dragImage.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
                fragment.dragImage.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
                fragment.container.addView(fragment.dragImage);
                downPoint.x = motionevent.getX();
                downPoint.y = motionevent.getY();
                android.graphics.Matrix matrix1 = new android.graphics.Matrix();
                matrix1.postTranslate(view.getLeft(), view.getTop());
                fragment.dragImage.setImageMatrix(matrix1);
                view.setVisibility(4);
                break;
            // ACTION_MOVE: the copy moves only while it would stay fully inside the visible area.
            case 2: // '\002'
                float dragTop = (motionevent.getY() - downPoint.y) + (float) view.getTop();
                float spaceBelow = (float) fragment.visibleRect.height() - (float) TouchAreaFragment.overlayHeight - dragTop;
                if (dragTop < 0.0F || spaceBelow < 0.0F) {
                    // Records the Y that puts the copy at the edge it crossed when a drag first
                    // leaves bounds, so release uses that in-bounds position.
                    if (fragment.touchMoved)
                        fragment.lastTouchY = motionevent.getY() - Math.min(dragTop, 0.0F) + Math.min(spaceBelow, 0.0F);
                    fragment.touchMoved = false;
                } else {
                    fragment.touchMoved = true;
                    if (fragment.dragging) {
                        matrix.reset();
                        matrix.postTranslate(0.0F, dragTop);
                        fragment.dragImage.setImageMatrix(matrix);
                    }
                    break;
                }
                break;
            // ACTION_UP: restores the controls and moves the real view to where the copy was
            // dropped.
            case 1: // '\001'
                fragment.fadeView(fragment.seekBar, true);
                fragment.fadeView(TouchAreaFragment.arrowImage, true);
                fragment.dragging = false;
                android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(width, height);
                android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(120, 120);
                // touchMoved starts true, so lastTouchY is only read after a drag has left bounds.
                try {
                    if (fragment.touchMoved)
                        TouchAreaFragment.topPos = (int) ((float) TouchAreaFragment.topPos - downPoint.y + motionevent.getY());
                    else {
                        TouchAreaFragment.topPos = (int) ((float) TouchAreaFragment.topPos - downPoint.y + fragment.lastTouchY.floatValue());
                        fragment.touchMoved = true;
                    }
                } catch (Exception exception) {
                    break;
                }
                Prefs.putInt("overlay_top_pos", TouchAreaFragment.topPos);
                // Keeps topPos + overlayHeight + bottomPos equal to the visible height.
                TouchAreaFragment.bottomPos = (fragment.visibleRect.height() - TouchAreaFragment.overlayHeight) - TouchAreaFragment.topPos;
                layoutparams.setMargins(0, TouchAreaFragment.topPos, 0, 0);
                fragment.touchLayout.setLayoutParams(layoutparams);
                layoutparams1.setMargins(0, TouchAreaFragment.topPos + TouchAreaFragment.overlayHeight / 2, 0, 0);
                fragment.container.removeView(fragment.dragImage);
                view.setVisibility(0);
                int arrowTop = TouchAreaFragment.topPos + (TouchAreaFragment.overlayHeight - arrowSize) / 2;
                arrowParams.setMargins((fragment.visibleRect.width() - arrowSize) / 2, arrowTop, 0, 0);
                TouchAreaFragment.arrowImage.setLayoutParams(arrowParams);
                OverlayServiceController.refreshOverlays();
                Prefs.putInt("overlay_top_pos", TouchAreaFragment.topPos);
                Prefs.putInt("overlay_seek_bar", TouchAreaFragment.progress);
                break;
        }
        return true;
    }
}
