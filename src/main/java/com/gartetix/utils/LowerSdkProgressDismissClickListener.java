/*
 * Tap handler for the pre-API-21 progress dialog; it dismisses DialogHelper.lowerSdkDialog, which
 * must be set.
 */
package com.gartetix.utils;

import android.view.View;

final class LowerSdkProgressDismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DialogHelper.lowerSdkDialog.dismiss();
    }
}
