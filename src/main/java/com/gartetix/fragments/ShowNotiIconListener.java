/*
 * On click, passes the fragment's notiSwitch, the key "show_noti_icon" and true to
 * Helpers.toggleFlagAndRestart.
 */
package com.gartetix.fragments;

import android.view.View;

import com.gartetix.utils.Helpers;

class ShowNotiIconListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ShowNotiIconListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Helpers.toggleFlagAndRestart(fragment.notiSwitch, "show_noti_icon", true);
    }
}
