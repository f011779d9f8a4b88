package com.gartetix.utils;

import android.util.Property;

/**
 * An abstract {@link Property} that can be set on a PointsDrawable.
 */
abstract class PointProperty extends Property {
    /**
     * The property name is "point_" plus the index, so each animated point has its own name.
     */
    final PointsDrawable owner;
    protected int index;

    PointProperty(PointsDrawable owner, int index) {
        super(Float.class, "point_" + index);
        this.owner = owner;
        this.index = index;
    }

}
