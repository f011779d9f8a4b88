/*
 * SelectionListener whose onSelected ignores every tag; MainActivity hands it to each fragment as
 * the title listener.
 */
package com.gartetix.activity;

class NullSelectionListener implements SelectionListener {

    final MainActivity activity;

    NullSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String tag) {
    }
}
