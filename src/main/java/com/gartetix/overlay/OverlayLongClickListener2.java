package com.gartetix.overlay;

import android.view.View;

/**
 * Forwards long clicks to the overlay view, whose openMainActivity result decides whether the event
 * is consumed.
 */
class OverlayLongClickListener2 implements View.OnLongClickListener {
    private final OverlayViewController overlayView;

    OverlayLongClickListener2(OverlayViewController overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public boolean onLongClick(View view) {
        return overlayView.openMainActivity();
    }
}
