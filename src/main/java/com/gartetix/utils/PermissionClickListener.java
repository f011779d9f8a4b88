/*
 * OK-button handler of the overlay permission prompt that SwitchClickListener shows. It asks
 * Permissions for the draw-over-apps permission, tagged with MainActivity.overlayRequestCode.
 */
package com.gartetix.utils;

import android.view.View;

import com.gartetix.activity.MainActivity;

class PermissionClickListener implements View.OnClickListener {
    final SwitchClickListener switchClickListener;

    PermissionClickListener(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    @Override
    public void onClick(View view) {
        Permissions.requestOverlayPermission(MainActivity.overlayRequestCode);
    }
}
