/*
 * Declares an empty class with no fields or methods.
 */
package com.gartetix.eventbus;

public class BusMarker {
}
