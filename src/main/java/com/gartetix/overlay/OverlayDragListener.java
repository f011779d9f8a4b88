/*
 * Drag listener that forwards each drag event to its controller's onDragEvent and returns that
 * result as the view's answer.
 */
package com.gartetix.overlay;

import android.view.DragEvent;
import android.view.View;

class OverlayDragListener implements View.OnDragListener {

    final OverlayViewController controller;

    OverlayDragListener(OverlayViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        return controller.onDragEvent(dragEvent);
    }
}
