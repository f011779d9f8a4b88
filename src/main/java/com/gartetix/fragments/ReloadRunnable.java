/*
 * Calls SettingsFragment.reload when run, so a reload can be posted to a queue.
 */
package com.gartetix.fragments;

class ReloadRunnable implements Runnable {
    final SettingsFragment fragment;

    ReloadRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reload();
    }
}
