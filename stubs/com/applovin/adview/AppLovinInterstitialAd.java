/* Stand-in for AppLovin's interstitial: ready once the stand-in SDK is initialised. */
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        return AppLovinSdk.isInitialized();
    }

    public static void show(Context context) {
        Log.i("AppLovin", isAdReadyToDisplay(context) ? "interstitial shown" : "no interstitial ready");
    }
}
