package com.gartetix.utils;

import android.view.View;

/**
 * View helpers used before layout.
 */
class ViewEffects {

    /**
     * Measures the view without constraints, so getMeasuredWidth and getMeasuredHeight hold its
     * wanted size.
     */
    static void measureView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }
}
