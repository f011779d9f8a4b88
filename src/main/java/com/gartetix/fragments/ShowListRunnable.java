package com.gartetix.fragments;

/**
 * Sets the apps list's adapter on the main thread.
 */
class ShowListRunnable implements Runnable {
    final AppsFragment fragment;

    ShowListRunnable(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setAdapter(AppsFragment.adapter);
    }
}
