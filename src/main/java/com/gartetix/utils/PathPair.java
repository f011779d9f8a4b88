package com.gartetix.utils;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Two paths followed one after the other: the first for progress up to 0.5, the second after it.
 */
class PathPair {

    private final PathMeasure startMeasure;
    private final PathMeasure endMeasure;
    private final float startLength;
    private final float endLength;

    PathPair(Path startPath, Path endPath) {
        startMeasure = new PathMeasure(startPath, false);
        endMeasure = new PathMeasure(endPath, false);
        startLength = startMeasure.getLength();
        endLength = endMeasure.getLength();
    }

    /**
     * Progress 0.25 gives the point halfway along the first path, 0.5 its end, and 0.75 halfway
     * along the second. data receives x and y.
     */
    final void getPointAt(float progress, float[] data) {
        if (progress <= 0.5f) {
            startMeasure.getPosTan(progress * 2 * startLength, data, null);
        } else {
            endMeasure.getPosTan((progress - 0.5f) * 2 * endLength, data, null);
        }
    }
}
