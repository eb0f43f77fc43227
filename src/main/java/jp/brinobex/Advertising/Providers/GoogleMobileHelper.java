/*
 * Builds Google ad views, each wrapped in a new LinearLayout that the caller places on screen: a
 * bottom-centred banner and three medium rectangles. Each ad unit id comes from a string resource,
 * and each request is started before the layout is returned, so the ad fills in later on its own.
 * Nothing is cached; every call makes a fresh view and request, and the caller owns the returned
 * layout. The two Ad Manager rectangles attach listeners that only log load failures, opens and
 * loads, with different labels so their logs can be told apart. The lifecycle hooks only log.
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
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import jp.brinobex.Tofu.R;

public class GoogleMobileHelper
{
    private static final String TAG="GoogleMobileHelper";
    public static void doOnCreate()
    {
        Log.v(TAG, "doOnCreate()");
    }

    public static void doOnPause()
    {
    }

    public static void doOnResume()
    {
    }

    public static void doOnDestroy(){
        Log.v(TAG, "doOnDestroy()");
    }

    //バナー広告
    public static LinearLayout getAdBannerView(Activity activity){
        Log.v(TAG, "getBannerView");
        LinearLayout mAdRootLayout = new LinearLayout(activity);

        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // mParam is passed to addView, so it places the ad view inside mAdRootLayout: full width,
        // at the bottom and centred; the root layout gets no params of its own here.
        mParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        PublisherAdView mPublisherAdView = new PublisherAdView(activity);
        // AdSize.BANNER is the single size this Ad Manager view may be filled with.
        mPublisherAdView.setAdSizes(AdSize.BANNER);
        mPublisherAdView.setAdUnitId(activity.getResources().getString(R.string.GoogleMobile_BannerID));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        // The request starts before the view is attached; the banner appears when the load
        // completes.
        mPublisherAdView.loadAd(adRequest);
        mAdRootLayout.addView(mPublisherAdView, mParam);

        return mAdRootLayout;
    }




    /**
     * Unlike the other rectangles, this one uses a plain AdView with the Admob_RectID unit and
     * attaches no listener.
     */
    public static LinearLayout getAdGameRectangleView(Activity activity){
        Log.v(TAG, "getAdRectangleView");
        LinearLayout mAdRootLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Here the params are set on the root itself, so its parent sees WRAP_CONTENT on both
        // axes; the ad view inside is added with default params.
        mAdRootLayout.setLayoutParams(mParam);

        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(activity.getResources().getString(R.string.Admob_RectID));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mAdRootLayout.addView(adView);

        // 作成したLinearLayoutを返す
        return mAdRootLayout;
    }



    /**
     * Ad Manager medium rectangle for the GoogleMobile_RectID unit, with a logging listener.
     */
    public static LinearLayout getAdRectangleView(Activity activity){
        Log.v(TAG, "getAdRectangleView");
        LinearLayout mAdRootLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAdRootLayout.setLayoutParams(mParam);

        PublisherAdView mPublisherAdView = new PublisherAdView(activity);
        mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        mPublisherAdView.setAdUnitId(activity.getResources().getString(R.string.GoogleMobile_RectID));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        // The listener is attached after loadAd is called; each callback passes to the base
        // AdListener and at most logs.
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The error code is logged with the "starti" label, kept apart from the "Endi"
                // label of getAdRectangleEndView.
                Log.d(TAG, "starti: "+errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "Ad opened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "Ad loaded");
            }


        });

        mAdRootLayout.addView(mPublisherAdView);

        // 作成したLinearLayoutを返す
        return mAdRootLayout;
    }
    /**
     * Same build as getAdRectangleView, but for the GoogleMobile_RectEndID unit and with "End"
     * labels in its log lines.
     */
    public static LinearLayout getAdRectangleEndView(Activity activity){
        Log.v(TAG, "getAdRectangleEndView");
        LinearLayout mAdRootLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mAdRootLayout.setLayoutParams(mParam);

        PublisherAdView mPublisherAdView = new PublisherAdView(activity);
        mPublisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        mPublisherAdView.setAdUnitId(activity.getResources().getString(R.string.GoogleMobile_RectEndID));
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherAdView.loadAd(adRequest);

        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, "Endi: "+errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "End Ad opened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "End Ad loaded");
            }


        });

        mAdRootLayout.addView(mPublisherAdView);

        // 作成したLinearLayoutを返す
        return mAdRootLayout;
    }
}
