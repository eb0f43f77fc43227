package jp.brinobex.Tofu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import jp.brinobex.Social.GooglePlayServices.DefaultOutbox;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PlayServicesTest extends GameTestBase {
    /**
     * Request code the activity must use when starting the purchase screen; buy checks it and
     * sends the Play Store's answer back under the same code.
     */
    private static final int IAP = 10001;

    /** Buys sku as the player does: the purchase screen that the app starts, then the Play Store's OK. */
    private void buy(Runnable call, int sku) throws Exception {
        call.run();
        ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(IAP, screen.requestCode);
        assertEquals(app.getString(sku), shadowOf(activity).getNextStartedActivity().getStringExtra("sku"));
        // completePurchase marks sku owned in store before the app sees the result, so the app's
        // later consume or getPurchases sees it as owned.
        activity.onActivityResult(IAP, Activity.RESULT_OK, store.completePurchase(app.getString(sku)));
    }

    private List<String> owned() {
        return store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    }

    @Test
    public void buyNoAdRemovesAdsAndReportsThePurchase() throws Exception {
        launch();
        // A result whose purchase data is not JSON must be ignored: no exception, and ads stay on.
        activity.onActivityResult(IAP, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", "not json"));
        assertFalse(UnityPlayerActivity._removeAds);

        buy(plugin::buyNoAd, R.string.Item_No_Ads);
        assertTrue(UnityPlayerActivity._removeAds);
        assertTrue(activityPrefs().getBoolean("remove_ads", false));
        // RemoveAdsSuccess is sent with an empty argument, hence the trailing space.
        assertEquals("UnitySendMessage NativeManager RemoveAdsSuccess ", unity().get(unity().size() - 1));
        String report = logs("Tenjin").get(logs("Tenjin").size() - 1);
        // The purchase is reported to Tenjin as one unit of the no-ads sku with its price and
        // currency, followed by further data starting with a brace.
        assertTrue(report, report.startsWith("transaction jp.brinobex.tofu.noads 1 x 120.0 JPY {"));
        // The no-ads item is not consumed, so it stays owned.
        assertEquals(List.of(app.getString(R.string.Item_No_Ads)), owned());
    }

    @Test
    public void coinPurchaseReachesUnityAndIsConsumed() throws Exception {
        launch();
        buy(plugin::buyCoin900, R.string.Item_Coin_900);
        assertTrue(unity().contains("UnitySendMessage NativeManager BuyCoinSuccess900 900"));
        // Coins are consumed once granted; that is what lets the second buy below pass
        // getBuyIntent's already-owned check.
        assertTrue(owned().isEmpty());
        buy(plugin::buyCoin900, R.string.Item_Coin_900);
        // The second purchase grants the coins again, so two success messages reach Unity.
        assertEquals(2, unity().stream().filter(m -> m.contains("BuyCoinSuccess900")).count());
    }

    @Test
    public void restorePurchasesRemovesAdsOnlyWhenNoAdsIsOwned() throws Exception {
        launch();
        // Restoring with nothing owned must not lift the ads.
        plugin.restorePurchases();
        assertFalse(unity().contains("UnitySendMessage NativeManager RemoveAdsSuccess "));

        // Marks the item owned in the store without handing the app any result, so only
        // restorePurchases can find it, through getPurchases.
        store.completePurchase(app.getString(R.string.Item_No_Ads));
        plugin.restorePurchases();
        assertTrue(unity().contains("UnitySendMessage NativeManager RemoveAdsSuccess "));
        assertTrue(UnityPlayerActivity._removeAds);
        assertTrue(activityPrefs().getBoolean("remove_ads", false));
    }

    private void signIn() {
        // Asked for a signed-in feature while signed out, the app starts the Google sign-in
        // screen; the result handed back below signs the player in.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", screen.getAction());
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, GoogleApiClient.signIn(activity));
        // Lets the work posted after the sign-in result run before the test checks what followed.
        idle();
    }

    @Test
    public void leaderboardAsksSignedOutPlayersToSignInFirst() {
        launch();
        // Launching alone must not start the sign-in screen; only the leaderboard request below
        // does.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        plugin.showLeaderBoard(0);
        idle();
        signIn();
        // Once signed in, the same call opens the leaderboard itself instead of the sign-in
        // screen.
        plugin.showLeaderBoard(0);
        idle();
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());
        // Board index 0 is expected to map to this leaderboard id.
        assertEquals("leaderboard-world-ranking", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void scoreWaitsInTheOutboxUntilSignIn() {
        launch();
        plugin.reportScore(0, 120);
        // Signed out, the score is kept under leaderboard_world_ranking in the DefaultOutbox
        // preferences instead of being submitted.
        long kept = app.getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE).getLong("leaderboard_world_ranking", 0);
        assertEquals(120, kept);
        assertTrue(logs("PlayGames").stream().noneMatch(m -> m.startsWith("submitScore")));

        plugin.showLeaderBoard(0);
        idle();
        signIn();
        // Signing in sends the kept score without another reportScore call.
        assertTrue(logs("PlayGames").contains("submitScore leaderboard-world-ranking 120"));
        kept = app.getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE).getLong("leaderboard_world_ranking", 0);
        // After that submission the kept value reads -999 rather than the score.
        assertEquals(-999, kept);

        // The overload taking the board index as text; signed in, the score is submitted at once.
        plugin.reportScore("0", 300);
        assertTrue(logs("PlayGames").contains("submitScore leaderboard-world-ranking 300"));

        // saveLocal writes the outbox fields into the same preferences file the app reads.
        DefaultOutbox outbox = new DefaultOutbox();
        outbox.setLeaderboard_world_ranking(450);
        outbox.saveLocal(app);
        assertEquals(450, app.getSharedPreferences("DefaultOutbox", Context.MODE_PRIVATE).getLong("leaderboard_world_ranking", 0));
    }
}
