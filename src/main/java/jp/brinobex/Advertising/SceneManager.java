package jp.brinobex.Advertising;

import android.app.Activity;
import android.util.Log;

import jp.brinobex.Tofu.UnityPlayerActivity;

/**
 * Keeps the window size that the game lays its ads out for, and hides the ads that it shows.
 */
public class SceneManager {
    private static final String TAG = "SceneManager";
    private static int windowWidth;
    private static int windowHeight;

    /**
     * Each call replaces both sizes.
     */
    public static void setWindowSize(Activity activity, int width, int height) {
        Log.v(TAG, "setWindowSize:" + width + "x" + height);
        windowWidth = width;
        windowHeight = height;
    }

    /**
     * Only the banner is hidden here, through UnityPlayerActivity.hideBanner(true).
     */
    public static void HideAllAds(Activity activity) {
        Log.v(TAG, "HideAllAds");
        UnityPlayerActivity.hideBanner(true);
    }
}
