/*
 * Stand-in for the AppLovin SDK (this package and com.applovin.adview): no ad is fetched; once the
 * SDK is initialised an interstitial is ready, and a show is logged under "AppLovin".
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static boolean initialized;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static void initializeSdk(Context context) {
        Log.i("AppLovin", "initializeSdk");
        // Set at once; AppLovin initialises asynchronously.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
