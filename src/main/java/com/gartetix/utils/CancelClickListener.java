package com.gartetix.utils;

import android.content.DialogInterface;

/**
 * Cancels the dialog and changes nothing else.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
