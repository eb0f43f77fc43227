/*
 * Drives CommonPlugin on a launched activity and checks the effects through logs, Unity messages,
 * preferences, views and started intents. It covers interstitial gating by readiness, a 40-second
 * gap and the remove-ads flag, rewarded-video reward and reload timing, banner hiding, analytics
 * filters, vibration lengths, the rating dialog, and Twitter and web sharing. Time is faked either
 * by writing the interstitial timestamp into preferences or by idling the main looper for a set
 * duration.
 */
package jp.brinobex.Tofu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CommonPluginTest extends GameTestBase {
    /**
     * Each interstitial actually shown leaves one such MOPUBHelper log, so the count is the number
     * of shows so far.
     */
    private long interstitialsShown() {
        return logs("MOPUBHelper").stream().filter("interstitial show"::equals).count();
    }

    /**
     * Back-dates the stored last-ad time in milliseconds; seconds * 1000L stays a long, so 41
     * stores now minus 41000.
     */
    private void lastAdSecondsAgo(int seconds) {
        activityPrefs().edit().putLong("Interstitial_delay", System.currentTimeMillis() - seconds * 1000L).commit();
    }

    @Test
    public void interstitialShowsOnlyWhenReady40SecondsOnAndAdsNotRemoved() {
        launch();
        plugin.showOptionalAd(true);
        idle();
        assertEquals(0, interstitialsShown());

        // 41 seconds is past the 40-second gap, so the rank variant shows the first interstitial.
        lastAdSecondsAgo(41);
        plugin.showOptionalAdRank();
        idle();
        assertEquals(1, interstitialsShown());

        plugin.showOptionalAd(false);
        idle();
        // A call made straight after a shown ad adds none.
        assertEquals(1, interstitialsShown());

        lastAdSecondsAgo(41);
        // Even with the gap passed, the stored remove_ads flag blocks the ad.
        activityPrefs().edit().putBoolean("remove_ads", true).commit();
        plugin.showOptionalAd(false);
        idle();
        assertEquals(1, interstitialsShown());
        // Each of the four calls ends with an onClose log, whether an ad showed or not.
        assertEquals(4, logs("CommonPlugin").stream().filter(m -> m.endsWith(" ... onClose")).count());
    }

    @Test
    public void rewardVideoRewardsThenLoadsTheNextAndWithNoneReadyFailsAtOnce() throws Exception {
        launch();
        assertTrue(CommonPlugin.canShowRewardVideo());
        plugin.showRewardVideo();
        // A show uses up the loaded video until the next one loads.
        assertFalse(CommonPlugin.canShowRewardVideo());
        plugin.showRewardVideo();
        // With none ready, the second call answers false to the Content object at once, before any
        // idle.
        assertEquals(Arrays.asList("UnitySendMessage Content FinishedPlayingMovieAd false"), unity().subList(unity().size() - 1, unity().size()));
        idle();
        // Idling finishes the first video with a reward to NativeManager and loads the next, so
        // one is ready again.
        assertTrue(unity().contains("UnitySendMessage NativeManager FinishedPlayingMovieAd true"));
        assertTrue(CommonPlugin.canShowRewardVideo());

        // A failed load, as the SDK reports it, is tried again 30 seconds later, not at once.
        Field sdkListener = MoPubRewardedVideos.class.getDeclaredField("listener");
        // Reflection reaches the SDK's static listener, so a NO_FILL failure arrives exactly as
        // the SDK would send it.
        sdkListener.setAccessible(true);
        long loads = rewardedVideoLoads();
        ((MoPubRewardedVideoListener) sdkListener.get(null)).onRewardedVideoLoadFailure("mopub-rewardvideo", MoPubErrorCode.NO_FILL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        // At 29 seconds no reload has happened; the one extra second brings exactly one.
        assertEquals(loads, rewardedVideoLoads());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(loads + 1, rewardedVideoLoads());
    }

    private static long rewardedVideoLoads() {
        return logs("MoPub").stream().filter(m -> m.startsWith("rewarded video load")).count();
    }

    @Test
    public void hideBannerAndHideAllAdsKeepTheBannerHiddenOnceAdsAreRemoved() {
        launch();
        View banner = banner();
        plugin.hideAllAds();
        assertEquals(View.GONE, banner.getVisibility());
        UnityPlayerActivity.hideBanner(false);
        // Without removed ads, hideBanner(false) shows the banner again.
        assertEquals(View.VISIBLE, banner.getVisibility());
        UnityPlayerActivity.hideBanner(true);
        assertEquals(View.GONE, banner.getVisibility());

        UnityPlayerActivity._removeAds = true;
        UnityPlayerActivity.hideBanner(false);
        // Once _removeAds is set, hideBanner(false) leaves the banner hidden.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void analyticsSendListedCountsOnlyAndMovieResultsReachUnity() {
        launch();
        plugin.reportRetentionCount(14);
        plugin.reportRetentionCount(8);
        plugin.reportSessionPlayCount(20);
        plugin.reportSessionPlayCount(6);
        // Only entries after the first Tenjin log are compared. Only 14 days and 20 sessions are
        // listed counts, so 8 and 6 send no event.
        assertEquals(Arrays.asList("event Retention_14d", "event Ending_20"), logs("Tenjin").subList(1, logs("Tenjin").size()));

        plugin.videoAdCompleted(true);
        plugin.videoAdCompleted(false);
        // Both results reach Unity as OnFinishedMovie with the flag unchanged.
        assertTrue(unity().containsAll(Arrays.asList("UnitySendMessage NativeManager OnFinishedMovie true",
                "UnitySendMessage NativeManager OnFinishedMovie false")));

        plugin.reportToFlurry("stage_clear");
        assertEquals(Arrays.asList("logEvent stage_clear"), logs("Flurry"));
    }

    @Test
    public void vibrationsLastTheirLengths() {
        launch();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Vibrator.class);
        plugin.vibrateLight();
        // The shadow keeps the last vibration's length: light 35 ms, super light 20 ms, short 35
        // ms.
        assertEquals(35, shadowOf(vibrator).getMilliseconds());
        plugin.vibrateSuperLight();
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
        plugin.shortVibrate();
        assertEquals(35, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void reviewPopupRatesOnTheStorePage() {
        launch();
        plugin.showReviewPopup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=jp.brinobex.Tofu", store.getDataString());
    }

    @Test
    public void twitterSharesThroughItsAppOrElseItsWebPage() throws Exception {
        launch();
        plugin.launchTwitterWithMessage("Tofu 120");
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The default Robolectric package manager has no Twitter app, so the web fallback is used
        // and the space is encoded as %20.
        assertEquals("https://twitter.com/intent/tweet?text=Tofu%20120", web.getDataString());
        plugin.launchTwitterWithImage("Tofu 120", "/data/shot.png");
        // The web fallback drops the image path, giving the same URL.
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Installing the package makes isInstalled true, so the app route is taken.
        shadowOf(app.getPackageManager()).installPackage(twitter);
        plugin.launchTwitterWithMessage("Tofu 120");
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("com.twitter.android", text.getPackage());
        assertEquals("Tofu 120", text.getStringExtra(Intent.EXTRA_TEXT));

        File shot = new File(app.getFilesDir(), "shot.png");
        // A real three-byte file lets the read through ImageProvider be checked.
        Files.write(shot.toPath(), new byte[] {1, 2, 3});
        plugin.launchTwitterWithImage("Tofu 120", shot.getPath());
        Intent image = shadowOf(activity).getNextStartedActivity();
        // The type comes from the .png name, replacing text/plain.
        assertEquals("image/png", image.getType());
        assertEquals("Tofu 120", image.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared URI through the content resolver returns the file's three bytes.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(3, in.readAllBytes().length);
        }
    }

    @Test
    public void commonWebOpensAView() {
        launch();
        plugin.showCommonWebJPN();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
