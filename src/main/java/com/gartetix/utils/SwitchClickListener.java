/*
 * Toggles the SwitchButton on tap. Switching off, or switching on with overlay permission granted,
 * flips the shared static on state. Otherwise a titleless message dialog asks for the permission,
 * and its OK button starts the permission request.
 */
package com.gartetix.utils;

import android.content.Context;
import android.view.View;

import com.gartetix.R;
import com.gartetix.activity.MainActivity;

class SwitchClickListener implements View.OnClickListener {
    final SwitchButton switchButton;

    SwitchClickListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public void onClick(View view) {
        if (SwitchButton.on || Permissions.canDrawOverlays()) {
            switchButton.setSwitch(!SwitchButton.on);
        } else {
            Context context = MainActivity.getAppContext();
            // No dialog is shown when MainActivity returns no context.
            if (context != null) {
                DialogHelper.showBasicDialog(MainActivity.getAppContext(), null, context.getString(R.string.permit_draw_over_apps), null, new PermissionClickListener(this));
            }
        }
    }
}
