/*
 * Stand-in for the MoPub ads SDK (this file and the rest of com.mopub): no ad is fetched; each
 * load and show is answered on the main looper as the SDK answers it, and logged under "MoPub".
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        Log.i("MoPub", "initializeSdk " + configuration.getAdUnitId());
        new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
    }

    public static void onDestroy(Activity activity) {
        Log.i("MoPub", "onDestroy");
    }
}
