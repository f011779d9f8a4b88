/*
 * Click handler for a guide shown as an AlertDialog. Each tap dismisses the dialog, and only when
 * the guide is the touch-guide layout does it then ask the current TouchAreaFragment, if there is
 * one, to show its arrow.
 */
package com.gartetix.utils;

import android.app.AlertDialog;
import android.view.View;

import com.gartetix.R;
import com.gartetix.fragments.TouchAreaFragment;

final class AlertDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    /**
     * Layout resource id the guide was inflated from; it is compared against the touch-guide
     * layout id to decide on the arrow step.
     */
    final int guide;

    AlertDismissClickListener(AlertDialog dialog, int guide) {
        this.dialog = dialog;
        this.guide = guide;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (guide == R.layout.dialog_guide_touch) {
            TouchAreaFragment f = TouchAreaFragment.getInstance();
            if (f != null) {
                f.showArrow();
            }
        }
    }
}
