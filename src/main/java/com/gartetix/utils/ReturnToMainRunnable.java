package com.gartetix.utils;

import android.content.Intent;

import com.gartetix.activity.MainActivity;
import com.gartetix.application.App;

final class ReturnToMainRunnable implements Runnable{
    @Override
    public void run() {
        // keeps bringing MainActivity to the front every second while the progress dialog is shown
        if(DialogHelper.progressAlert != null) {
            // REORDER_TO_FRONT brings an existing MainActivity forward. NEW_TASK is needed because
            // the application object starts it.
            App.getInstance().startActivity(new Intent(App.getInstance(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            DialogHelper.returnToMain();
        }
    }
}
