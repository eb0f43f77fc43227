/* Stand-in for AppLovin's interstitial: ready once the stand-in SDK is initialised; a show is shown, then closed. */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        return AppLovinSdk.isInitialized();
    }

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog() {
            private AppLovinAdDisplayListener listener;

            public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
                listener = displayListener;
            }

            public void show() {
                Log.i("AppLovin", "interstitial shown");
                final AppLovinAd ad = new AppLovinAd() {
                };
                // Hidden straight after displayed; in AppLovin, when the player closes it.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener == null) return;
                    listener.adDisplayed(ad);
                    listener.adHidden(ad);
                });
            }
        };
    }
}
