/* Stand-in for the Fabric SDK: it logs the kits it is asked to start and sends nothing. */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "start " + kit.getClass().getSimpleName());
        }
    }
}
