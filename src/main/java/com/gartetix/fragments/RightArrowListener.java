/*
 * Moves the pager forward one page with smooth scrolling; on the last page ViewPager clamps the
 * index to that page.
 */
package com.gartetix.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

class RightArrowListener implements View.OnClickListener {
    final AboutFragment owner;
    final ViewPager pager;

    RightArrowListener(AboutFragment fragment, ViewPager pager) {
        owner = fragment;
        this.pager = pager;
    }

    public void onClick(View view) {
        pager.setCurrentItem(1 + pager.getCurrentItem(), true);
    }
}
