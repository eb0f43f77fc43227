/*
 * Builds a single Ad Generation house-ads banner in a top-centered LinearLayout. Its ADG is kept
 * in a static field so doOnPause and doOnResume can pause and restart it. Each getBannerView call
 * replaces that field. A failed load is retried at once unless the error is EXCEED_LIMIT or
 * NEED_CONNECTION.
 */
package jp.brinobex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import jp.brinobex.Tofu.R;

//Ad Generation Advertising (ADG)
public class AdGenerationHouseAdsHelper {

    /**
     * Same tag text as AdGenerationHelper, so log lines from the two classes share one tag.
     */
    private static final String TAG = "AdGenerationHelper";
    /**
     * Null until getBannerView runs; the lifecycle methods skip it while it is null.
     */
    private static ADG adgBanner = null;

    public static void doOnCreate(Activity activity) {
    }

    public static void doOnStop() {
    }

    public static void doOnResume() {

        if (adgBanner != null)
            adgBanner.start();
    }


    public static void doOnPause() {
        if (adgBanner != null)
            adgBanner.pause();
    }

    //House Ads Banner View
    public static LinearLayout getBannerView(Activity activity) {
        Log.v(TAG, "Showing AdGeneration Banner ...");
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        adgBanner = new ADG(activity);
        adgBanner.setLocationId(activity.getResources().getString(R.string.AdGene_HouseAds_BannerID));
        // Uses the LARGE frame size, unlike the SP size of the regular Ad Generation banner.
        adgBanner.setAdFrameSize(ADG.AdFrameSize.LARGE);

        adgBanner.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                Log.v(TAG, "On ReceiveAD ...");
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                Log.v(TAG, "Error " + code);
                // The check reads the static field at failure time, so a banner replaced by a
                // later call restarts the newer instance instead.
                switch (code) {
                    case EXCEED_LIMIT:
                    case NEED_CONNECTION:
                        break;
                    default:
                        if (adgBanner != null)
                            adgBanner.start();
                }
            }
        });

        // Top gravity, where the other helpers' banners use bottom.
        layout.setGravity(Gravity.CENTER | Gravity.TOP);
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layout.addView(adgBanner, adParam);
        return layout;
    }


}
