/*
 * Builds each ad helper's views on a launched activity and checks that each holds the expected SDK
 * view, loads, resumes and is destroyed with the activity. It checks this through the views'
 * children and the logged messages. A second test drives the AdMob rewarded video and the AppLovin
 * interstitial through to their callbacks.
 */
package jp.brinobex.Tofu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.socdm.d.adgeneration.ADG;

import jp.brinobex.Advertising.BannerManager;
import jp.brinobex.Advertising.Providers.AdGenerationHelper;
import jp.brinobex.Advertising.Providers.AdGenerationHouseAdsHelper;
import jp.brinobex.Advertising.Providers.AdmobHelper;
import jp.brinobex.Advertising.Providers.AdmobVideoAdsHelper;
import jp.brinobex.Advertising.Providers.AppLovinHelper;
import jp.brinobex.Advertising.Providers.GoogleMobileHelper;

import org.junit.Test;

/** The ad-network helpers that no entry point reaches, as the public calls that they are. */
public class AdHelpersTest extends GameTestBase {
    /**
     * Checks only the first child, so an ad view placed after another child would fail.
     */
    private static void adIn(ViewGroup layout, Class<? extends View> type) {
        assertTrue(type.getSimpleName() + " in " + layout, type.isInstance(layout.getChildAt(0)));
    }

    @Test
    public void bannerAndRectangleViewsHoldTheirAdsAndHearTheirLoads() {
        launch();
        ViewGroup mopub = BannerManager.getView(activity);
        ViewGroup houseAds = BannerManager.getHouseAdsView(activity);
        ViewGroup[] adg = {AdGenerationHelper.getBannerView(activity), AdGenerationHelper.getAdRectangleView(activity),
                AdGenerationHelper.getAdRectangleEndView(activity), AdGenerationHelper.getAdRectangleGameView(activity)};
        ViewGroup[] google = {AdmobHelper.getBannerView(activity), AdmobHelper.getAdRectangleView(activity),
                AdmobHelper.getAdRectangleEndView(activity), GoogleMobileHelper.getAdBannerView(activity),
                GoogleMobileHelper.getAdGameRectangleView(activity), GoogleMobileHelper.getAdRectangleView(activity),
                GoogleMobileHelper.getAdRectangleEndView(activity)};
        idle();
        adIn(mopub, MoPubView.class);
        // The house-ads view wraps its ADG view one level deeper, inside its own first child.
        adIn((ViewGroup) houseAds.getChildAt(0), ADG.class);
        for (ViewGroup layout : adg) adIn(layout, ADG.class);
        for (ViewGroup layout : google) adIn(layout, AdView.class);
        // Three AdMob success logs and two GoogleMobileHelper loaded logs are expected after one
        // idle pass.
        assertEquals(3, logs("AdmobHelper").stream().filter(m -> m.startsWith("Load") && m.contains("success")).count());
        assertEquals(2, logs("GoogleMobileHelper").stream().filter(m -> m.endsWith("Ad loaded")).count());

        AdGenerationHelper.doOnResume();
        AdGenerationHouseAdsHelper.doOnResume();
        idle();
        // Resuming the AdGeneration helpers must yield four receive logs once the looper idles.
        assertEquals(4, logs("AdGenerationHelper").stream().filter("On ReceiveAD ..."::equals).count());

        controller.pause().stop().destroy();
        // Destroying the activity must log two MoPub banner destroys.
        assertEquals(2, logs("MoPub").stream().filter("banner destroy mopub-banner"::equals).count());
    }

    @Test
    public void admobVideoPlaysToItsRewardAndAppLovinShows() {
        launch();
        AdmobVideoAdsHelper.doOnCreate(activity);
        idle();
        // Creating the helper and idling loads a video and tells Unity it is prepared.
        assertTrue(unity().contains("UnitySendMessage NativeManager PreparedMovieAd "));
        assertTrue(AdmobVideoAdsHelper.isCanShow());
        AdmobVideoAdsHelper.showVideoAd();
        // The second show, made before any idle, reports false at once. The first show's reward
        // arrives only after idle.
        AdmobVideoAdsHelper.showVideoAd();
        assertEquals("UnitySendMessage NativeManager FinishedPlayingMovieAd false", unity().get(unity().size() - 1));
        idle();
        assertTrue(unity().contains("UnitySendMessage NativeManager FinishedPlayingMovieAd true"));

        int[] closes = {0};
        // Before doOnCreate, showAd runs the close callback at once, so the caller still gets its
        // close.
        AppLovinHelper.showAd(activity, () -> closes[0]++);
        assertEquals(1, closes[0]);
        AppLovinHelper.doOnCreate(activity);
        // Once created, the interstitial shows, and its close callback runs only after the main
        // looper idles.
        AppLovinHelper.showAd(activity, () -> closes[0]++);
        assertTrue(logs("AppLovin").contains("interstitial shown"));
        idle();
        assertEquals(2, closes[0]);
    }
}
