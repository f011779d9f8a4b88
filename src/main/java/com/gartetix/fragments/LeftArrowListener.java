/*
 * Moves the pager back one page with smooth scrolling; on the first page ViewPager clamps the
 * index, so nothing moves.
 */
package com.gartetix.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

class LeftArrowListener implements View.OnClickListener {
    final AboutFragment owner;
    final ViewPager pager;

    LeftArrowListener(AboutFragment fragment, ViewPager pager) {
        owner = fragment;
        this.pager = pager;
    }

    public void onClick(View view) {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }
}
