/*
 * Lets a tap on the screen title open or close the drawer through MainActivity.toggleDrawer.
 */
package com.gartetix.activity;

import android.view.View;

class DrawerTitleClickListener implements View.OnClickListener {

    final MainActivity activity;

    DrawerTitleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDrawer();
    }
}
