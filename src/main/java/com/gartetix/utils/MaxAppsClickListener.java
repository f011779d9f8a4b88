/*
 * Confirms the max-apps picker: it stores the chosen value under maximum_number_of_apps, shows it
 * in the settings label and asks the left overlay to refresh its recent apps.
 */
package com.gartetix.utils;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartetix.overlay.OverlayLeftController;

final class MaxAppsClickListener implements DialogInterface.OnClickListener {

    final NumberPicker picker;
    final TextView countLabel;

    MaxAppsClickListener(NumberPicker picker, TextView countLabel) {
        this.picker = picker;
        this.countLabel = countLabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int newValue = picker.getValue();
        Prefs.putInt("maximum_number_of_apps", newValue);
        countLabel.setText(String.valueOf(newValue));

        OverlayLeftController.refreshRecents();
    }
}
