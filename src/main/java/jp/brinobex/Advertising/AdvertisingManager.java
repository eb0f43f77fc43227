/*
 * Routes the host activity's lifecycle calls to the splash, banner and MoPub ad helpers, and shows
 * a localized exit dialog. doOnCreate must come first, because it keeps the activity that
 * doOnCreateMopub later hands to MopubHelper and MovieAdsHelper. That lets those two start only
 * once the MoPub SDK is ready, not at create time.
 */
package jp.brinobex.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.FrameLayout;

import jp.brinobex.Advertising.Providers.MopubHelper;
import jp.brinobex.Advertising.Providers.MovieAdsHelper;

/**
 * Starts the app's ads and hands the activity's lifecycle on to the ad helpers that it uses.
 */
public class AdvertisingManager {
    private static final String TAG = "AdvertisingManager";
    /**
     * Null until doOnCreate runs; doOnCreateMopub is its only reader.
     */
    private static Activity _activity = null;

    public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
        Log.v(TAG, "doOnCreate()");
        _activity = activity;
        SplashAdManager.doOnCreate(activity);
        BannerManager.doOnCreate(activity, mainLayout);
    }

    // Called once the MoPub SDK is ready: the interstitial and the rewarded video start loading.
    public static void doOnCreateMopub() {
        Log.v(TAG, "doOnCreateMopub()");
        MopubHelper.doOnCreate(_activity);
        MovieAdsHelper.doOnCreate(_activity);
    }

    public static void doOnPause(Activity activity) {
        MopubHelper.doOnPause();
        BannerManager.doOnPause(activity);
    }

    /**
     * Only MopubHelper hears resume, and doOnStart only logs; the banner is told only of pause and
     * destroy.
     */
    public static void doOnResume(Activity activity) {
        MopubHelper.doOnResume();
    }

    public static void doOnStart(Activity activity) {
        Log.v(TAG, "doOnStart()");
    }

    public static void doOnStop(Activity activity) {
        MopubHelper.doOnStop();
    }

    public static void doOnDestroy(Activity activity) {
        MopubHelper.doOnDestroy();
        BannerManager.doOnDestroy(activity);
    }

    /**
     * Labels are Japanese when SplashAdManager reports a Japanese language. Yes finishes the
     * activity, and No, having a null listener, only closes the dialog.
     */
    public static void showExitDialog(final Activity activity) {
        boolean japanese = SplashAdManager.isJapaneseLanguage(activity);
        new AlertDialog.Builder(activity)
                .setTitle(japanese ? "終了確認" : "Exit")
                .setMessage(japanese ? "ゲームを終了しますか？" : "Do you want to quit the game?")
                .setPositiveButton(japanese ? "はい" : "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(japanese ? "いいえ" : "No", null)
                .show();
    }
}
