/*
 * Property over one current point of a PointsDrawable, the counterpart of PointTargetProperty:
 * reads use getPoint(index), and writes go into points at pointIndex(index) and invalidate the
 * owner drawable so the change is drawn.
 */
package com.gartetix.utils;

/** Property for a point value of a PointsDrawable **/
class PointValueProperty extends PointProperty {

    PointValueProperty(PointsDrawable owner, int index) {
        super(owner, index);
    }

    public Float getPoint(PointsDrawable object) {
        return object.getPoint(index);
    }

    public void setPoint(PointsDrawable object, Float value) {
        object.points[object.pointIndex(index)] = value;
        owner.invalidateSelf();
    }

    @Override
    public Object get(Object object) {
        return getPoint((PointsDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        setPoint((PointsDrawable) object, (Float) value);
    }
}
