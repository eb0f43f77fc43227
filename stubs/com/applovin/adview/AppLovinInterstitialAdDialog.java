/* Stand-in for AppLovin's interstitial dialog, made by AppLovinInterstitialAd.create. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AppLovinInterstitialAdDialog {
    void setAdDisplayListener(AppLovinAdDisplayListener listener);

    void show();
}
