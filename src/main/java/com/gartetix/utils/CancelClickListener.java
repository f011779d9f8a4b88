package com.gartetix.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Cancels the dialog and changes nothing else. As a view listener it runs the given cancel
 * listener, when there is one, and dismisses the given dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    final View.OnClickListener listener;

    final Dialog dialog;

    CancelClickListener() {
        this(null, null);
    }

    CancelClickListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        dialog.dismiss();
    }
}
