/*
 * Dialog button handler that starts the overlay permission request with MainActivity's request
 * code. The outcome arrives in MainActivity.onActivityResult, which turns on the service switch if
 * permission was granted.
 */
package com.gartetix.activity;

import android.view.View;

import com.gartetix.utils.Permissions;

class OverlayPermissionListener implements View.OnClickListener {

    final DrawerItemClickListener itemListener;

    OverlayPermissionListener(DrawerItemClickListener listener) {
        itemListener = listener;
    }

    @Override
    public void onClick(View view) {
        Permissions.requestOverlayPermission(MainActivity.overlayRequestCode);
    }
}
