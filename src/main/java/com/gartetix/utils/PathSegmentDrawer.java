/*
 * Draws one stroke of DrawerIconDrawable as a straight line whose ends slide along two PathPairs
 * at the owner's current progress. It writes into the owner's shared point and scratch fields, so
 * draws of different segments must not overlap.
 */
package com.gartetix.utils;

import android.graphics.Canvas;

class PathSegmentDrawer {

    final DrawerIconDrawable owner;
    private final PathPair startPath;
    private final PathPair endPath;


    PathSegmentDrawer(DrawerIconDrawable owner, PathPair startPath, PathPair endPath) {
        this.owner = owner;
        this.startPath = startPath;
        this.endPath = endPath;
    }

    final void drawSegment(Canvas canvas) {
        // startPath places the line's first end and endPath its second. At progress 0.75, for
        // example, each point lies halfway along the second path of its pair, since (0.75 - 0.5) *
        // 2 = 0.5.
        startPath.getPointAt(owner.progress, owner.startPoint);
        endPath.getPointAt(owner.progress, owner.endPoint);

        if (owner.roundCap) {
            trimEnds();
        }

        canvas.drawLine(owner.startPoint[0], owner.startPoint[1], owner.endPoint[0], owner.endPoint[1], owner.paint);
    }

    // shortens the line by half the stroke width at each end so the round caps stay within the original length
    private void trimEnds() {
        // Worked case: a delta of (30, 40) gives a length of 50. With halfStrokeWidth 3,
        // startShrink is 0.94 and endShrink is 0.06, so each end moves 3 px inward: the start by
        // (1.8, 2.4) and the end by (-1.8, -2.4).
        owner.deltaX = owner.endPoint[0] - owner.startPoint[0];
        owner.deltaY = owner.endPoint[1] - owner.startPoint[1];
        owner.lineLength = (float) Math.sqrt(owner.deltaX * owner.deltaX + owner.deltaY * owner.deltaY);
        owner.startShrink = (owner.lineLength - owner.halfStrokeWidth) / owner.lineLength;
        owner.endShrink = owner.halfStrokeWidth / owner.lineLength;
        owner.startPoint[0] = owner.endPoint[0] - owner.deltaX * owner.startShrink;
        owner.startPoint[1] = owner.endPoint[1] - owner.deltaY * owner.startShrink;
        owner.endPoint[0] = owner.endPoint[0] - owner.deltaX * owner.endShrink;
        owner.endPoint[1] = owner.endPoint[1] - owner.deltaY * owner.endShrink;
    }

}
