/*
 * Property over one target slot of a PointsDrawable: reads go through getTargetPoint(index), and
 * writes store into points at targetPointIndex(index) and invalidate the owner so it redraws.
 */
package com.gartetix.utils;

/** Property for a target point value of a PointsDrawable **/
class PointTargetProperty extends PointProperty {

    PointTargetProperty(PointsDrawable owner, int index) {
        super(owner, index);
    }

    public Float getPoint(PointsDrawable object) {
        return object.getTargetPoint(index);
    }

    public void setPoint(PointsDrawable object, Float value) {
        object.points[object.targetPointIndex(index)] = value;
        owner.invalidateSelf();
    }

    @Override
    public Object get(Object object) {
        return getPoint((PointsDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        // The value must be a Float, otherwise the cast throws.
        setPoint((PointsDrawable) object, (Float) value);
    }
}
