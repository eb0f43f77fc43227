/*
 * Routes movie ad calls to MopubVideoAdsHelper, so callers don't name the provider; the activity
 * passed to show and check is not used. isJapaneseLanguage reports whether the device locale's
 * language is Japanese.
 */
package jp.brinobex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

public class MovieAdsHelper{
    private static final String TAG = "MovieAdsHelper";
    public static void doOnCreate(Activity activity) {
        MopubVideoAdsHelper.doOnCreate(activity);
    }

    public static void ShowMovieAds(Activity activity){

        MopubVideoAdsHelper.showVideoAd();
    }

    public static boolean IsCanShowMovieAds(Activity activity){
        return MopubVideoAdsHelper.isCanShow();
    }

    public static boolean isJapaneseLanguage(Activity activity){
        boolean flag=false;
        // Compares the language code: "ja" gives true, "en" or any other code gives false.
        String deviceLanguage = activity.getResources().getConfiguration().locale.getLanguage();
        if (deviceLanguage.equals("ja")) {
            Log.d(TAG, "日本語");
            flag=true;
        }
        return flag;
    }
}
