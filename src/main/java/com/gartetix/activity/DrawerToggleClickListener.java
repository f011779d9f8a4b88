/*
 * Opens or closes the drawer when the drawer icon is tapped, using MainActivity.toggleDrawer.
 */
package com.gartetix.activity;

import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    DrawerToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleDrawer();
    }
}
