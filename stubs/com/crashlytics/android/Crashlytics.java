/*
 * Stand-in for the Crashlytics kit of the Fabric crash-report service, which no package registry
 * serves. It is a kit handed to Fabric.with and does nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
