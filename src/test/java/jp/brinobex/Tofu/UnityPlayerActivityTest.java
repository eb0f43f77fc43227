package jp.brinobex.Tofu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class UnityPlayerActivityTest extends GameTestBase {
    @Test
    public void launchShowsUnityAndLoadsAdsOnceMoPubIsReady() {
        // The manifest must name this activity as the entry that the launcher starts.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), start.getComponent().getClassName());
        launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // With ads not removed, a banner is shown at start.
        assertEquals(View.VISIBLE, banner().getVisibility());
        // The interstitial and the rewarded video have both loaded by the time launch returns.
        assertTrue(logs("MOPUBHelper").contains("interstitial loaded"));
        assertTrue(CommonPlugin.canShowRewardVideo());

        // The stored remove_ads flag is read on the next launch; with it set, no banner view is
        // added at all.
        activityPrefs().edit().putBoolean("remove_ads", true).commit();
        launch();
        assertTrue(UnityPlayerActivity._removeAds);
        assertEquals(null, banner());
    }

    @Test
    public void lifecycleReachesUnityAndResumeConnectsTenjin() {
        launch();
        controller.pause();
        assertTrue(unity().contains("pause"));
        controller.resume();
        // One resume comes from launch and one from this call; Tenjin connects with its key on
        // each resume.
        assertEquals(2, unity().stream().filter("resume"::equals).count());
        assertEquals(2, logs("Tenjin").stream().filter("connect tenjin-key"::equals).count());
        // Destroying the activity tells Unity to quit.
        controller.pause().stop().destroy();
        assertTrue(unity().contains("quit"));
    }

    @Test
    public void keysTouchesAndWindowEventsReachUnity() {
        launch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        activity.onWindowFocusChanged(false);
        // The two key events and the touch each reach Unity as one injectEvent; the focus change
        // arrives last.
        assertEquals(3, unity().stream().filter(m -> m.startsWith("injectEvent")).count());
        assertEquals("windowFocusChanged false", unity().get(unity().size() - 1));
    }

    @Test
    public void backKeyAsksToQuitAndYesFinishes() {
        launch();
        // The back key's down event alone raises the exit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        // The positive button finishes the activity; idle runs what the click posts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressInJapaneseAsksInJapaneseAndNoKeepsTheGame() {
        // Japanese qualifiers select the Japanese strings, so the dialog title changes with them.
        RuntimeEnvironment.setQualifiers("ja");
        launch();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("終了確認", shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog without finishing the game.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    private long crossPromotions() {
        // How many times Unity was asked to show the cross-promotion.
        return unity().stream().filter("UnitySendMessage CrossPromotion ShowCrossPromotion "::equals).count();
    }

    @Test
    public void crossPromotionAfterThreeCountedOnlineLaunches() {
        // Three counted launches show nothing yet; the promotion needs one more.
        for (int i = 0; i < 3; i++) launch();
        assertEquals(0, crossPromotions());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the launch is not counted, so the count stays at 3 and nothing is
        // shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertEquals(0, crossPromotions());
        assertEquals(3, app.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", 0));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the fourth counted launch shows the promotion once.
        launch();
        assertEquals(1, crossPromotions());

        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "jp.emiwatanabe.ShibuyaBasketBall";
        // With the promoted game installed, a launch shows no promotion.
        shadowOf(app.getPackageManager()).installPackage(promoted);
        launch();
        assertEquals(1, crossPromotions());
    }
}
