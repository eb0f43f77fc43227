/*
 * Wraps Google Mobile Ads views. doOnCreate initializes the SDK with the app ID. Each get*View
 * method builds an AdView, starts an ad request and returns the view inside a bottom-centered
 * LinearLayout. Only the standard banner is kept in a static field, so doOnDestroy releases that
 * one. The two medium-rectangle views are held only by the layouts returned to callers. Listeners
 * only log load results together with the mediation adapter class name.
 */
package jp.brinobex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import jp.brinobex.Tofu.R;

//Admob Advertising
public class AdmobHelper {

    private static final String TAG = "AdmobHelper";
    private static final int icons = 1;
    private static final int iconSize = 57;
    private final static String titleColor = "#FFFFFF";
    private static final boolean titleVisible = false;

    private static InterstitialAd mInterstitialAd = null;
    /**
     * Latest banner from getBannerView. Each call overwrites it, so doOnDestroy reaches only the
     * most recent one.
     */
    private static AdView mBanner = null;
    private static int spotIdIndex = 0;

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");

        // The app ID comes from the Admob_AppID string resource; no other method here initializes
        // the SDK.
        MobileAds.initialize(activity, activity.getResources().getString(R.string.Admob_AppID));
    }

    /**
     * The pause and resume hooks are empty, so this class never pauses or resumes its AdViews.
     */
    public static void doOnPause() {

    }

    public static void doOnResume() {

    }

    public static void doOnDestroy() {
        Log.v(TAG, "doOnDestroy()");
        if (mBanner != null) {
            // Destroyed and then nulled, so a second doOnDestroy call finds null and does nothing.
            mBanner.destroy();
            mBanner = null;
        }
    }

    //Banner View
    public static LinearLayout getBannerView(Activity activity) {
        Log.v(TAG, "Load banner");
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        mBanner = new AdView(activity);
        // AdSize.BANNER is the standard 320x50 dp banner.
        mBanner.setAdSize(AdSize.BANNER);
        mBanner.setAdUnitId(activity.getResources().getString(R.string.Admob_Banner));

        mBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Reads the static field when the callback fires, so it reports whichever banner
                // mBanner holds at that moment.
                Log.v(TAG, "Load success " + mBanner.getMediationAdapterClassName());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v(TAG, "Load failed " + mBanner.getMediationAdapterClassName());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        // A plain request with no targeting or extras.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mBanner.loadAd(adRequest);


        layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layout.addView(mBanner, adParam);
        return layout;
    }

    //Rectangle View
    public static LinearLayout getAdRectangleView(Activity activity) {
        Log.v(TAG, "Load Rectangle");
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        // A final local captured by the listener, so each rectangle's callbacks report on their
        // own view.
        final AdView adView = new AdView(activity);
        // MEDIUM_RECTANGLE is the 300x250 dp size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(activity.getResources().getString(R.string.Admob_Rectangle));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v(TAG, "Load rectangle success " + adView.getMediationAdapterClassName());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failures are only logged. The view stays in its layout and no retry is made.
                Log.v(TAG, "Load rectangle failed " + adView.getMediationAdapterClassName());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        // Bottom-center gravity, matching the banner layout.
        layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layout.addView(adView, adParam);
        return layout;
    }

    //Rectangle Scene End
    public static LinearLayout getAdRectangleEndView(Activity activity) {
        Log.v(TAG, "Load Rectangle Ending");
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Same Admob_Rectangle ad unit as getAdRectangleView; this method differs only in its log
        // text.
        adView.setAdUnitId(activity.getResources().getString(R.string.Admob_Rectangle));

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v(TAG, "Load rectangle ending success " + adView.getMediationAdapterClassName());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v(TAG, "Load rectangle ending failed " + adView.getMediationAdapterClassName());
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The request starts before the view is attached; its outcome arrives through the
        // listener.
        adView.loadAd(adRequest);


        layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layout.addView(adView, adParam);
        return layout;
    }

}
