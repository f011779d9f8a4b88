/*
 * Touch listener of an overlay strip: a touch down goes to handleTouchDown, a lift to handleSwipe
 * and onTouchUp. It consumes nothing, so the view still detects the long press.
 */
package com.gartetix.overlay;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements View.OnTouchListener {

    final OverlayViewController controller;

    OverlayTouchListener(OverlayViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.handleTouchDown(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            controller.handleSwipe(event);
            controller.onTouchUp(event);
        }
        return false;
    }
}
