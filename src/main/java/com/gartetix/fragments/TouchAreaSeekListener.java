/*
 * Resizes the touch strip as the seek bar moves, keeping it inside the visible area. A value below
 * 10 is pushed back to 10. Otherwise the new height is computed, the change is split between the
 * top and bottom gaps, both values are saved, and the strip is rebuilt. Overlays are refreshed
 * only when the user lets go of the bar.
 */
package com.gartetix.fragments;

import android.widget.SeekBar;

import com.gartetix.overlay.OverlayServiceController;
import com.gartetix.utils.Prefs;

class TouchAreaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TouchAreaFragment fragment;

    TouchAreaSeekListener(TouchAreaFragment fragment) {
        this.fragment = fragment;
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // The refresh runs once per gesture instead of on every progress step.
        OverlayServiceController.refreshOverlays();
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // setProgress(10) calls back into this method with 10, which does the work; the return
        // skips the value below the minimum.
        if (progress < 10) {
            fragment.seekBar.setProgress(10);
            return;
        }
        TouchAreaFragment.progress = progress;
        TouchAreaFragment.overlayHeight = ((fragment.visibleRect.height() * progress) / 100);
        // This is the height change since the last step; for example, going from 800 to 900 px
        // gives 100.
        int offset = TouchAreaFragment.overlayHeight - TouchAreaFragment.lastOverlayHeight;
        // When the overlay grows, each gap gives half of the growth, or all it has left, and the
        // other gap gives the rest, so the overlay stays on screen.
        if (offset > 0) {
            // Example: top 50, bottom 150, offset 100. The top gap is the smaller, so fromTop =
            // min(50, 50) = 50, the top becomes 0, and the bottom becomes 150 − 50 = 100; 0 + 900
            // + 100 = 1000.
            if (TouchAreaFragment.topPos <= TouchAreaFragment.bottomPos) {
                if (TouchAreaFragment.topPos > 0) {
                    int fromTop = Math.min(TouchAreaFragment.topPos, offset / 2);
                    TouchAreaFragment.topPos -= fromTop;
                    TouchAreaFragment.bottomPos -= offset - fromTop;
                } else {
                    // With the top gap already at 0, the whole growth comes from the bottom.
                    TouchAreaFragment.bottomPos -= offset;
                }
            } else {
                if (TouchAreaFragment.bottomPos > 0) {
                    int fromBottom = Math.min(TouchAreaFragment.bottomPos, offset / 2);
                    TouchAreaFragment.bottomPos -= fromBottom;
                    TouchAreaFragment.topPos -= offset - fromBottom;
                } else {
                    TouchAreaFragment.topPos -= offset;
                }
            }
        } else {
            // When shrinking, each gap grows by half the change: an offset of −100 adds 50 to
            // each. Integer division truncates toward zero, so −5 adds 2 to each.
            TouchAreaFragment.topPos -= offset / 2;
            TouchAreaFragment.bottomPos -= offset / 2;
        }
        Prefs.putInt("overlay_top_pos", TouchAreaFragment.topPos);
        Prefs.putInt("overlay_seek_bar", TouchAreaFragment.progress);
        TouchAreaFragment.lastOverlayHeight = TouchAreaFragment.overlayHeight;
        // All views are removed first because layoutOverlay adds touchLayout to the container
        // again.
        fragment.container.removeAllViews();
        fragment.layoutOverlay();
    }
}
