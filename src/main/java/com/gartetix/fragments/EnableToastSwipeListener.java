/*
 * On click, passes the fragment's toastSwitch, the key "show_toast_after_swipe" and true to
 * Helpers.toggleFlagAndRestart.
 */
package com.gartetix.fragments;

import android.view.View;

import com.gartetix.utils.Helpers;

class EnableToastSwipeListener implements View.OnClickListener {
    final SettingsFragment fragment;

    EnableToastSwipeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Helpers.toggleFlagAndRestart(fragment.toastSwitch, "show_toast_after_swipe", true);
    }
}
