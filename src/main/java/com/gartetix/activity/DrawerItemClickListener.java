/*
 * Handles taps on the drawer's four rows. Each row swaps the matching fragment into MainActivity,
 * sets the title from the shared tabTitles array and records selectedTab. The rows that need a
 * permission check it first and fall back to another screen or to a dialog.
 */
package com.gartetix.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.gartetix.R;
import com.gartetix.utils.DialogHelper;
import com.gartetix.utils.Permissions;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            if (Permissions.hasUsageStatsAccess()) {
                activity.appsFragment.setAutoRefresh(false);
                activity.showFragment(null, "apps");
            } else {
                // Without access, the permission screen is shown in place of the list.
                activity.showFragment(null, "usage_access");
            }
            activity.titleView.setText(activity.tabTitles[0]);
            // selectedTab is set to 0 even when the permission screen was shown, so row 0 stays
            // the remembered tab either way.
            activity.selectedTab = position;
        } else if (position == 1) {
            if (Permissions.canDrawOverlays()) {
                activity.showFragment(null, "touch_area");
                activity.titleView.setText(activity.tabTitles[1]);
                activity.selectedTab = position;
            } else {
                // Without overlay permission the tab does not change: re-checking the previous row
                // undoes the list's selection of row 1, and the dialog's button starts the
                // permission request.
                activity.drawerList.setItemChecked(activity.selectedTab, true);
                DialogHelper.showBasicDialog(MainActivity.getAppContext(), null,
                        MainActivity.appContext.getString(R.string.permit_draw_over_apps),
                        null, new OverlayPermissionListener(this));
            }
        } else if (position == 2) {
            activity.showFragment(null, "settings");
            activity.titleView.setText(activity.tabTitles[2]);
            activity.selectedTab = position;
        } else if (position == 3) {
            activity.showFragment(null, "about");
            activity.titleView.setText(activity.tabTitles[3]);
            activity.selectedTab = position;
        }
        // Runs for every position, so a position outside 0 to 3 only closes the drawer.
        activity.drawerLayout.closeDrawer(Gravity.START);
    }
}
