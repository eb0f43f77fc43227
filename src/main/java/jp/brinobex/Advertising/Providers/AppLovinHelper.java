/*
 * Shows AppLovin interstitials for the splash ad flow. doOnCreate initializes the SDK for the
 * activity, and showAd displays an interstitial only when the SDK reports one ready, calling the
 * given SplashAdListener's onClose when the flow ends. The pause, resume and destroy hooks only
 * log or do nothing.
 */
package jp.brinobex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import jp.brinobex.Advertising.SplashAdManager;

public class AppLovinHelper
{
    private static final String TAG="AppLovinHelper";

    private static final boolean titleVisible = false;

    private static final String titleColor = "#FFFFFF"; // hex

    private static final int icons = 1;

    private static final int iconSize = 57;

    private static int spotIdIndex = 0;

    public static void doOnCreate(Activity activity)
    {
        Log.v(TAG, "doOnCreate()");
        AppLovinSdk.getInstance(activity);
        AppLovinSdk.initializeSdk(activity);
        initFullScreenApplovin(activity);
    }

    public static void doOnPause() {}

    public static void doOnResume() {}

    public static void doOnDestroy()
    {
        Log.v(TAG, "doOnDestroy()");
    }

    private static void initFullScreenApplovin(Activity activity){
        if(!AppLovinInterstitialAd.isAdReadyToDisplay(activity))
            return;
    }


    public static void showAd(final Activity activity, final SplashAdManager.SplashAdListener listener)
    {
        Log.d("Applovin", "Start");
        // The listener hears onClose once the ad is closed, or at once when none is ready.
        if(!AppLovinInterstitialAd.isAdReadyToDisplay(activity)){
            if(listener!=null) listener.onClose();
            return;
        }
        // The dialog is bound to the SDK instance of this activity; a new dialog and listener are
        // built on every call.
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {}

            @Override
            public void adHidden(AppLovinAd ad) {
                // adHidden is where a shown ad ends, so the caller resumes only after the
                // interstitial has left the screen; a null listener is allowed on both paths.
                if(listener!=null) listener.onClose();
            }
        });
        dialog.show();
    }

}
