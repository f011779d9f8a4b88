/*
 * Exposes a PointsDrawable's progress field as an android Property that reads and writes it
 * directly. get and set cast the target to PointsDrawable and the value to Float, so any other
 * type throws ClassCastException.
 */
package com.gartetix.utils;

import android.util.Property;

class FloatProperty extends Property {

    final PointsDrawable owner;

    FloatProperty(PointsDrawable owner, Class type, String name) {
        super(type, name);
        this.owner = owner;
    }

    @Override
    public Object get(Object object) {
        return getValue((PointsDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        setValue((PointsDrawable) object, (Float) value);
    }

    public Float getValue(PointsDrawable object) {
        return object.progress;
    }

    public void setValue(PointsDrawable object, Float value) {
        object.progress = value;
    }
}
