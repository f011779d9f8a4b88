/*
 * Declares an empty package-private class with no members.
 */
package com.gartetix.utils;

class EmptyMarker {
}
