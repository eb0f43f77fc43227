/*
 * Manages a MoPub interstitial and a banner slot for the splash ad flow. doOnCreate stores the
 * activity, records a first-launch time under "Interstitial_delay", builds the interstitial with
 * its listener and starts a load. showAd, on the UI thread, shows the ad only when it is loaded
 * and at least 40 seconds have passed since the stored time; otherwise the caller's listener is
 * told at once. Dismissal reloads the ad, stamps the time again and hands control back through
 * splashAdListener. getBannerView adds bannerAd only when it is non-null.
 */
package jp.brinobex.Advertising.Providers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import jp.brinobex.Advertising.SplashAdManager;
import jp.brinobex.Tofu.R;

public class MopubHelper
{
    private static final String TAG="MOPUBHelper";
    private static MoPubView bannerAd=null;
    private static MoPubInterstitial interstitial;
    private static Activity _activity=null;
    /**
     * Set in showAd once the gap has passed and cleared only on dismiss, so once set it stays true
     * across calls until an ad is actually dismissed.
     */
    private static boolean canShowAds=false;
    /**
     * Holds the caller's listener from show to dismiss; cleared after onClose so each listener is
     * called once.
     */
    private static SplashAdManager.SplashAdListener splashAdListener=null;

    public static void doOnCreate(final Activity activity)
    {
        _activity=activity;
        // Start the interstitial delay timer on first launch
        SharedPreferences savePrefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savePrefs.edit();
        // The default 0 means the key is absent; only then is a stamp written, so later launches
        // keep the earlier time.
        long sdelay =savePrefs.getLong("Interstitial_delay",0);
        if(sdelay==0)
        {
            editor.putLong("Interstitial_delay", System.currentTimeMillis());
            editor.commit();
        }

        Log.v(TAG, "do on create..");
        interstitial = new MoPubInterstitial(activity, activity.getResources().getString(R.string.MOPUB_INTERSTITIAL));
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                Log.v(TAG, "interstitial loaded");
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
                Log.v(TAG, "interstitial failed  "+moPubErrorCode);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                Log.v(TAG, "interstitial show");
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                Log.v(TAG, "interstitial click");
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                Log.v(TAG, "interstitial dismiss");
                // Loading again right after dismissal lets the next showAd find the interstitial
                // ready.
                moPubInterstitial.load();
                canShowAds=false;

                SharedPreferences savePrefs = activity.getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = savePrefs.edit();
                // This stamp restarts the 40-second gap that showAd checks.
                editor.putLong("Interstitial_delay", System.currentTimeMillis());
                editor.commit();
                if(splashAdListener!=null){
                    splashAdListener.onClose();
                    splashAdListener=null;
                }
            }

        });

        interstitial.load();




    }

    public static void doOnStop() {
    }

    public static void doOnResume()
    {
        if(bannerAd!=null)
        {
        }
    }

    public static void doOnDestroy()
    {
        Log.v(TAG, "doOnDestroy()");
        // Each ad object is destroyed only if it exists.
        if(bannerAd!=null){
            bannerAd.destroy();
        }
        if(interstitial!=null){
            interstitial.destroy();
        }
    }

    public static void doOnPause() {
    }


    public static LinearLayout getBannerView(final Activity activity)
    {
        Log.v(TAG, "Showing mopub Banner ...");
        LinearLayout bannerLayout = new LinearLayout(activity);

        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bannerLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

        //Add our BannerView
        if (bannerAd != null) {
            Log.v(TAG, "Showing mopub Banner ...1");
            bannerLayout.addView(bannerAd, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return bannerLayout;
    }

    public static void loadBanner(){
        Log.v(TAG, "loading banner");
    }

    public static void showAd(final Activity activity, final SplashAdManager.SplashAdListener listener)
    {
        // interstitial is read directly, so doOnCreate must have run before showAd.
        Log.v(TAG, "Showing interstitial..."+interstitial.isReady() +" "+canShowAds);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Lấy bộ nhớ
                SharedPreferences savePrefs = activity.getPreferences(Context.MODE_PRIVATE);
                long currentMil = System.currentTimeMillis();
                long lastMil = savePrefs.getLong("Interstitial_delay",0);
                // Allow showing once at least 40 seconds have passed since the last ad
                long dSec=(currentMil-lastMil)/1000;
                if(dSec>=40)
                    canShowAds=true;


                // The listener hears onClose once the ad is dismissed, or at once when none shows.
                if(interstitial.isReady() && canShowAds){
                    // Stored before show so the dismiss callback can reach this caller.
                    splashAdListener=listener;
                    interstitial.show();
                }else if(listener!=null){
                    // No ad shown, so the caller continues at once; a null listener is skipped.
                    listener.onClose();
                }

            }
        });
    }

}
