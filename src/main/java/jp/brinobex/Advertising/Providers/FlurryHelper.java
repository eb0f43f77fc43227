/*
 * Logs each event name, then passes it to FlurryAgent.logEvent with no parameters.
 */
package jp.brinobex.Advertising.Providers;

import android.util.Log;

import com.flurry.android.FlurryAgent;

/**
 * Reports the game's events to Flurry.
 */
public class FlurryHelper {
    private static final String TAG = "FlurryHelper";

    public static void reportFlurryWithEvent(String eventName) {
        Log.d(TAG, "reportFlurryWithEvent:" + eventName);
        FlurryAgent.logEvent(eventName);
    }
}
