/*
 * Tap handler on the API 21+ progress dialog's root view; it dismisses DialogHelper.progressAlert.
 */
package com.gartetix.utils;

import android.view.View;

final class ProgressDismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DialogHelper.progressAlert.dismiss();
    }
}
