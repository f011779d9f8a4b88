/*
 * Hands every drag event the attached view receives to the overlay controller, whose onDragEvent
 * result tells Android whether the drag is consumed.
 */
package com.gartetix.overlay;

import android.view.DragEvent;
import android.view.View;

class OverlayDragListener2 implements View.OnDragListener {
    private final OverlayViewController overlayView;

    OverlayDragListener2(OverlayViewController overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        return overlayView.onDragEvent(dragEvent);
    }
}
