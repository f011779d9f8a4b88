/*
 * Runs once the fragment's view is laid out. It measures the container's visible rectangle,
 * derives the strip height and its top and bottom gaps into TouchAreaFragment's static fields, and
 * calls layoutOverlay. Only then does it create the handler and hideRunnable that fadeView uses.
 */
package com.gartetix.fragments;

import android.graphics.Rect;
import android.os.Handler;

import com.gartetix.utils.Prefs;

class TouchAreaLayoutRunnable implements Runnable {
    final TouchAreaFragment fragment;

    TouchAreaLayoutRunnable(TouchAreaFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.visibleRect = new Rect();
        fragment.container.getLocalVisibleRect(fragment.visibleRect);
        // A progress of 0 means the static field was never loaded, so the stored value, or 80, is
        // used.
        if (TouchAreaFragment.progress == 0) {
            TouchAreaFragment.progress = Prefs.getInt("overlay_seek_bar", 80);
        }
        // Example: a visible height of 1000 at 80 percent gives 800.
        TouchAreaFragment.overlayHeight = (fragment.visibleRect.height() * TouchAreaFragment.progress) / 100;
        TouchAreaFragment.lastOverlayHeight = TouchAreaFragment.overlayHeight;
        TouchAreaFragment.topPos = Prefs.getInt("overlay_top_pos", 0);
        // A stored top of 0 is treated as unset, so the strip is centred: (1000 − 800) / 2 = 100,
        // and that value is saved.
        if (TouchAreaFragment.topPos == 0) {
            TouchAreaFragment.topPos = (fragment.visibleRect.height() - TouchAreaFragment.overlayHeight) / 2;
            Prefs.putInt("overlay_top_pos", TouchAreaFragment.topPos);
        }
        // With the numbers above, 1000 − 800 − 100 = 100, so the gaps above and below match.
        TouchAreaFragment.bottomPos = (fragment.visibleRect.height() - TouchAreaFragment.overlayHeight) - TouchAreaFragment.topPos;
        fragment.layoutOverlay();
        // Handler() binds to the current thread's looper, which is the main thread because
        // View.post runs this there.
        fragment.handler = new Handler();
        fragment.hideRunnable = new FadeRunnable(this);
    }
}
