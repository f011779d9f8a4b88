package com.gartetix.overlay;

import android.view.View;

/**
 * Forwards long clicks to the overlay view, whose handleLongClick result decides whether the event
 * is consumed.
 */
class OverlayLongClickListener2 implements View.OnLongClickListener {
    private final OverlayView overlayView;

    OverlayLongClickListener2(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public boolean onLongClick(View view) {
        return overlayView.handleLongClick();
    }
}
