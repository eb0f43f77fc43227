/*
 * Base for the Robolectric tests. A fresh store with two products is bound before each test, and
 * launch builds and resumes the activity. Helpers read preferences, the banner and logged messages
 * by tag.
 */
package jp.brinobex.Tofu;

import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStoreBilling;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, with the Play Store's billing stand-in bound, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected Application app;
    protected PlayStoreBilling store;
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;
    protected CommonPlugin plugin;

    @Before
    public void bindStore() {
        app = RuntimeEnvironment.getApplication();
        store = new PlayStoreBilling(app);
        // Both the no-ads and the 900-coin products are added with 120000000 and JPY before the
        // activity exists.
        for (int sku : new int[] {R.string.Item_No_Ads, R.string.Item_Coin_900}) {
            store.addProduct(app.getString(sku), 120000000L, "JPY");
        }
        Launcher.bindBilling(app, store);
    }

    protected UnityPlayerActivity launch() {
        // setup runs create, start and resume and makes the activity visible, as a real launch
        // does.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Work posted during startup runs here, before the test asserts anything.
        idle();
        plugin = new CommonPlugin();
        return activity;
    }

    /** The activity's own preferences, where the remove-ads flag and the interstitial timer live. */
    protected android.content.SharedPreferences activityPrefs() {
        // Activity.getPreferences names its file after the activity's class, hence
        // "UnityPlayerActivity".
        return app.getSharedPreferences("UnityPlayerActivity", Context.MODE_PRIVATE);
    }

    /** The MoPub banner on the activity's decor view, or null. */
    protected MoPubView banner() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only direct children of the decor view are searched, and the first MoPubView found is
        // returned.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MoPubView) return (MoPubView) decor.getChildAt(i);
        }
        return null;
    }

    protected static void idle() {
        Launcher.runMainLooper();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come in the order they were logged, without priorities or throwables.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    protected static List<String> unity() {
        // Unity messages are read from the log tag "Unity", one entry per UnitySendMessage.
        return logs("Unity");
    }
}
