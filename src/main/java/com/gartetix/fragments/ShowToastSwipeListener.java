/*
 * Toggles "show_toast_after_swipe" through Helpers.toggleFlag, the non-restart variant that
 * EnableToastSwipeListener calls with the same key.
 */
package com.gartetix.fragments;

import android.view.View;

import com.gartetix.utils.Helpers;

class ShowToastSwipeListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ShowToastSwipeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Helpers.toggleFlag(fragment.toastSwitch, "show_toast_after_swipe");
    }
}
