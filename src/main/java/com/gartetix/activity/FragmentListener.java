/*
 * Marker type handed to fragments as their navigation listener; it declares no methods.
 */
package com.gartetix.activity;

public interface FragmentListener {
}
