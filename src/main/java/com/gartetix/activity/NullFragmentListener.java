/*
 * FragmentListener that only keeps a reference to MainActivity and adds no behavior.
 */
package com.gartetix.activity;

class NullFragmentListener implements FragmentListener {

    final MainActivity activity;

    NullFragmentListener(MainActivity activity) {
        this.activity = activity;
    }
}
