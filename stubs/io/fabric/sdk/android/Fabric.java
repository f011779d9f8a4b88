/*
 * Stand-in for the Fabric crash-report service, which no package registry serves. It is not
 * rebuilt: with() takes the kits and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
