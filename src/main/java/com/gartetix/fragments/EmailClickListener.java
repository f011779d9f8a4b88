/*
 * Forwards a button click to the owning AboutFragment's sendFeedbackEmail.
 */
package com.gartetix.fragments;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
    final AboutFragment owner;

    EmailClickListener(AboutFragment fragment) {
        owner = fragment;
    }

    public void onClick(View view) {
        owner.sendFeedbackEmail();
    }
}
