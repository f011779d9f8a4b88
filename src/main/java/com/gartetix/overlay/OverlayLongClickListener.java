/*
 * Long-click listener that hands every long press to its controller's openMainActivity and returns
 * that result as whether the press was consumed.
 */
package com.gartetix.overlay;

import android.view.View;

class OverlayLongClickListener implements View.OnLongClickListener {

    final OverlayViewController controller;

    OverlayLongClickListener(OverlayViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View view) {
        return controller.openMainActivity();
    }
}
