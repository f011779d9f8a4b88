/*
 * Builds a market details URI from the host activity's package name and starts it through the
 * owning fragment. The fragment must be attached to an activity when the click comes.
 */
package com.gartetix.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store.
 */
class GooglePlayClickListener implements View.OnClickListener {
    final AboutFragment owner;

    GooglePlayClickListener(AboutFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + owner.getActivity().getPackageName())));
    }
}
