/*
 * Click handler that runs the wrapped listener first and only then dismisses the dialog, so the
 * listener runs while the dialog is still open.
 */
package com.gartetix.utils;

import android.app.Dialog;
import android.view.View;

final class ChainedDismissClickListener implements View.OnClickListener {
    final View.OnClickListener listener;

    final Dialog dialog;

    ChainedDismissClickListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        dialog.dismiss();
    }
}
