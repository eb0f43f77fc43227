/*
 * Builds the banner containers an activity places on screen. getView wraps a MoPub banner that is
 * added to its RelativeLayout only once an ad loads. getHouseAdsView wraps the house-ads banner
 * made by AdGenerationHouseAdsHelper. Each MoPub banner is recorded in a static list, and
 * doOnDestroy destroys and forgets every one of them. isJapaneseLanguage checks the device
 * language from the resource configuration.
 */
package jp.brinobex.Advertising;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

import jp.brinobex.Advertising.Providers.AdGenerationHouseAdsHelper;
import jp.brinobex.Tofu.R;

/**
 * Static helpers that build the banner containers; the MoPub banners that getView makes are kept
 * until doOnDestroy destroys them.
 */
public class BannerManager {
    private static final String TAG = "BannerManager";
    /**
     * Shared by every caller. getView appends one banner per call, and only doOnDestroy empties
     * the list, so it keeps growing until then.
     */
    private static final List<MoPubView> bannerAds = new ArrayList<>();

    /**
     * Only logs; neither argument is used.
     */
    public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
        Log.v(TAG, "doOnCreate()");
    }

    public static void doOnDestroy(Activity activity) {
        // Every banner is destroyed before the list is cleared. Clearing first would drop the
        // references without ever releasing the views.
        for (MoPubView bannerAd : bannerAds) {
            bannerAd.destroy();
        }
        bannerAds.clear();
    }

    public static void doOnPause(Activity activity) {

    }

    /**
     * Fills the returned layout with the house-ads banner, stretched to the parent and aligned
     * top-left. Each call makes the helper build a new ADG, replacing the one its pause and resume
     * methods act on.
     */
    public static RelativeLayout getHouseAdsView(Activity activity) {
        RelativeLayout bannerLayout = new RelativeLayout(activity);
        bannerLayout.setContentDescription("bannerHouseAdsLayout");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        AdGenerationHouseAdsHelper.doOnCreate(activity);
        LinearLayout adstirView = AdGenerationHouseAdsHelper.getBannerView(activity);
        bannerLayout.addView(adstirView, lp);
        return bannerLayout;
    }

    public static RelativeLayout getView(Activity activity) {

        // Set custom BannerLayout object
        RelativeLayout bannerLayout = new RelativeLayout(activity);
        bannerLayout.setContentDescription("bannerLayout");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Create banner AdView object
        MoPubView bannerAd = new MoPubView(activity);
        // Recorded before loading, so doOnDestroy can release it even if no ad ever arrives.
        bannerAds.add(bannerAd);
        // The ad unit ID comes from the MOPUB_BANNER string resource.
        bannerAd.setAdUnitId(activity.getResources().getString(R.string.MOPUB_BANNER));
        bannerAd.loadAd();
        bannerAd.setVisibility(View.VISIBLE);
        bannerAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Log.v(TAG, "Banner loaded ...");
                // The banner joins the returned layout only here, so the layout stays empty until
                // an ad loads. A failed load is only logged and leaves the layout empty.
                bannerLayout.addView(banner);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.v(TAG, "Banner loaded failed ..." + errorCode);
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                Log.v(TAG, "Banner clicked ...");
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                Log.v(TAG, "Banner explanded ...");
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                Log.v(TAG, "Banner collapsed ...");
            }
        });
        return bannerLayout;
    }


    /**
     * Returns true only when the configuration locale's language code is exactly "ja". For
     * example, a ja_JP locale gives "ja" and true, while en_US gives "en" and false.
     */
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
