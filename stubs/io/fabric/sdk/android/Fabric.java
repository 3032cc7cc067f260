/*
 * Stand-in for Fabric (io.fabric.sdk.android): starting the kits. There is no service to start, so
 * it logs which kits it was given.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "with " + kit.getClass().getName());
        }
        return new Fabric();
    }
}
