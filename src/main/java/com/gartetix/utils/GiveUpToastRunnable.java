/*
 * Timeout action posted by the progress timer. If the API 21+ progress dialog is still set, it
 * shows the give-up toast and dismisses the dialog through DialogHelper, which also clears the
 * field.
 */
package com.gartetix.utils;

import android.widget.Toast;

import com.gartetix.R;
import com.gartetix.application.App;

final class GiveUpToastRunnable implements Runnable {
    @Override
    public void run() {
        if(DialogHelper.progressAlert != null) {
            Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.give_up_toast), Toast.LENGTH_SHORT).show();
            DialogHelper.dismissProgress();
        }
    }
}
