/*
 * Creates Ad Generation ad views for four slots: a bottom banner, a rectangle, an ending rectangle
 * and a game rectangle. Each view is wrapped in a LinearLayout that the caller adds to its screen.
 * Every get*View call builds a new ADG and stores it in that slot's static field, replacing the
 * previous one. The pause and resume methods act on whatever instances those fields hold at that
 * moment. Each listener retries a failed load by calling start again, unless the error says the
 * request limit was exceeded or no connection is available.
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
public class AdGenerationHelper {

    private static final String TAG = "AdGenerationHelper";
    /**
     * One static ADG per slot, null until the matching get*View runs. The null checks in the
     * lifecycle methods rely on that starting value.
     */
    private static ADG adgBanner = null;
    private static ADG adgRect = null;
    private static ADG adgRectEnd = null;
    private static ADG adgRectGame = null;
    /**
     * Containers for the rectangle, ending and game views, replaced on each call. getBannerView
     * uses its own local layout instead.
     */
    private static LinearLayout layout, layoutEnd, layoutGame;

    /**
     * Does nothing, and neither does doOnStop.
     */
    public static void doOnCreate(Activity activity) {
    }

    public static void doOnStop() {
    }

    /**
     * Restarts the banner, ending and rectangle ads that have been created. A slot whose view was
     * never requested is still null and is skipped.
     */
    public static void doOnResume() {

        if (adgBanner != null)
            adgBanner.start();
        if (adgRectEnd != null)
            adgRectEnd.start();
        if (adgRect != null)
            adgRect.start();
    }


    /**
     * Pauses the same three slots that doOnResume starts; the null checks skip any slot not yet
     * created.
     */
    public static void doOnPause() {
        if (adgBanner != null)
            adgBanner.pause();
        if (adgRect != null)
            adgRect.pause();
        if (adgRectEnd != null)
            adgRectEnd.pause();
    }

    //Banner View
    public static LinearLayout getBannerView(Activity activity) {
        Log.v(TAG, "Showing AdGeneration Banner ...");
        // This local shadows the static layout field, so the class does not keep the banner
        // container.
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        // Overwrites any earlier banner, so pause, resume and the retry below act only on the
        // newest one.
        adgBanner = new ADG(activity);
        adgBanner.setLocationId(activity.getResources().getString(R.string.AdGene_BannerID));
        // The SP frame size is used only for this banner; the three rectangle slots use RECT.
        adgBanner.setAdFrameSize(ADG.AdFrameSize.SP);

        adgBanner.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                Log.v(TAG, "On ReceiveAD ...");
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                Log.v(TAG, "Error " + code);
                // EXCEED_LIMIT and NEED_CONNECTION end the attempt, and any other code restarts
                // the banner at once. The check reads the static field, so if getBannerView ran
                // again in the meantime, the newer banner is the one restarted.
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

        // Centers the ad horizontally and keeps it at the bottom of any extra space the layout is
        // given.
        layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layout.addView(adgBanner, adParam);
        return layout;
    }


    //Ads Ending - Rectangle View
    public static LinearLayout getAdRectangleEndView(Activity activity) {

        layoutEnd = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutEnd.setLayoutParams(layoutParams);

        // Replaces the previous ending rectangle in its static field, which doOnPause and
        // doOnResume then act on.
        adgRectEnd = new ADG(activity);
        adgRectEnd.setLocationId(activity.getResources().getString(R.string.AdGene_Rect_EndID));
        adgRectEnd.setAdFrameSize(ADG.AdFrameSize.RECT);

        adgRectEnd.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                Log.v(TAG, "On ReceiveAD ...");
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                Log.v(TAG, "Error " + code);
                // Same retry rule as the banner: no restart on EXCEED_LIMIT or NEED_CONNECTION,
                // and an immediate start on any other error.
                switch (code) {
                    case EXCEED_LIMIT:
                    case NEED_CONNECTION:
                        break;
                    default:
                        if (adgRectEnd != null)
                            adgRectEnd.start();
                }
            }
        });


        // No gravity is set on this container, so the ad keeps LinearLayout's default top-start
        // position.
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layoutEnd.addView(adgRectEnd, adParam);
        return layoutEnd;
    }


    //Rectangle View
    public static LinearLayout getAdRectangleView(Activity activity) {

        layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        adgRect = new ADG(activity);
        // Reads the same AdGene_Rect_EndID resource as the ending view, so both of these rectangle
        // slots request the same location.
        adgRect.setLocationId(activity.getResources().getString(R.string.AdGene_Rect_EndID));
        adgRect.setAdFrameSize(ADG.AdFrameSize.RECT);

        adgRect.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                Log.v(TAG, "On ReceiveAD ...");
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                Log.v(TAG, "Error " + code);
                switch (code) {
                    case EXCEED_LIMIT:
                    case NEED_CONNECTION:
                        break;
                    default:
                        // Reads adgRect at failure time, so a rectangle replaced by a later
                        // getAdRectangleView call restarts the newer instance.
                        if (adgRect != null)
                            adgRect.start();
                }
            }
        });
        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layout.addView(adgRect, adParam);
        return layout;
    }


    //Rectangle Game Screen/View
    public static LinearLayout getAdRectangleGameView(Activity activity) {
        layoutGame = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutGame.setLayoutParams(layoutParams);

        // Kept in adgRectGame, which doOnPause and doOnResume do not reference. Only its own
        // failure listener restarts it.
        adgRectGame = new ADG(activity);
        // The game slot uses its own location ID resource, AdGene_Rect_GameID.
        adgRectGame.setLocationId(activity.getResources().getString(R.string.AdGene_Rect_GameID));
        adgRectGame.setAdFrameSize(ADG.AdFrameSize.RECT);

        adgRectGame.setAdListener(new ADGListener() {
            @Override
            public void onReceiveAd() {
                Log.v(TAG, "On ReceiveAD ...");
            }

            @Override
            public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
                Log.v(TAG, "Error " + code);
                switch (code) {
                    case EXCEED_LIMIT:
                    case NEED_CONNECTION:
                        break;
                    default:
                        if (adgRectGame != null)
                            adgRectGame.start();
                }
            }
        });


        LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutGame.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
        layoutGame.addView(adgRectGame, adParam);
        return layoutGame;
    }

    /**
     * Does nothing; both arguments are ignored.
     */
    public static void reloadAds(Activity activity, boolean isEnd) {
    }
}
