/*
 * Decides between showing a full-screen ad through MopubHelper and, when the stored remove-ads
 * flag is set, reporting closure at once through SplashAdListener. Both showOptionalAd variants
 * and showOptionalAdRank parse the splash frequency from CheckSplSpfJson and then take that same
 * path.
 */
package jp.brinobex.Advertising;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.EventListener;

import jp.brinobex.Advertising.Providers.MopubHelper;
import jp.brinobex.Tofu.R;

public class SplashAdManager {
	private static final String TAG = "SplashAdManager";

	/**
	 * Callback for the end of the ad flow. When ads are removed it is called directly.
	 */
	public interface SplashAdListener extends EventListener {
		void onClose();
	}

	public static void doOnCreate(Activity activity) {
		CheckSplSpfJson.doOnCreate(activity);
	}

	public static void doOnBackPressed(Activity activity) {
	}

	public static void showOptionalAd(Activity activity, int adCount) {
		showOptionalAd(activity, adCount, null);
	}

	public static void showOptionalAd(Activity activity, int adCount, SplashAdListener listener) {
		Log.d(TAG, "showOptionalAd:" + adCount);
		Log.d(TAG, "adSplashFrequency:" + CheckSplSpfJson.getAdSplashFrequency());
		// parseInt throws NumberFormatException for a null or non-numeric value, which stops the
		// call before any ad is shown.
		int adSplashFrequencyInt = Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency());

		showIronSouceOptionalAd(activity, listener);
	}

	public static void showOptionalAdRank(Activity activity, SplashAdListener listener) {
        Log.d(TAG, "showOptionalAdRank");
        Log.d(TAG, "splashTypeRankStr:" + CheckSplSpfJson.getSplashTypeRank());
        int adSplashFrequencyInt = Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency());

        showIronSouceOptionalAd(activity, listener);
    }

	public static void showIronSouceOptionalAd(Activity activity, SplashAdListener listener) {
		// getPreferences reads the preferences file private to this activity.
		SharedPreferences sharedPref = activity.getPreferences(Context.MODE_PRIVATE);
		// The key is the remove_ads string resource. A missing value counts as false, so ads are
		// shown.
		boolean removeAds = sharedPref.getBoolean(activity.getResources().getString(R.string.remove_ads), false);
		if (removeAds == false) {
			MopubHelper.showAd(activity, listener);
		} else if (listener != null) {
			listener.onClose();
		}
	}


	public static boolean isJapaneseLanguage(Activity activity) {
		boolean isJapaneseLanguage = false;
		final String currentLanguage = activity.getResources().getConfiguration().locale.getLanguage();
		if (currentLanguage.equals("ja")) {
			Log.d(TAG, "日本語");
			isJapaneseLanguage = true;
		}

		return isJapaneseLanguage;
	}

}
