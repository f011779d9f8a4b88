/*
 * Copies the drawer's slide offset into MainActivity and drives the toggle icon's animation and
 * flipped state from it.
 */
package com.gartetix.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerSlideListener extends DrawerLayout.SimpleDrawerListener {

    final MainActivity activity;

    DrawerSlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        activity.drawerOffset = slideOffset;
        // Only offsets near either end count as fully open or closed; between 0.005 and 0.995
        // drawerOpen keeps its last value, so a partial drag leaves the flip as it was.
        if (slideOffset >= 0.995) {
            activity.drawerOpen = true;
            activity.drawerIcon.setFlipped(activity.drawerOpen);
        } else if (slideOffset <= 0.005) {
            activity.drawerOpen = false;
            activity.drawerIcon.setFlipped(activity.drawerOpen);
        }
        activity.drawerIcon.setProgress(activity.drawerOffset);
    }
}
