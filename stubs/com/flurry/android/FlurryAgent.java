/* Stand-in for the Flurry analytics SDK: it logs the events it is asked to send. */
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
    public static void logEvent(String eventId) {
        Log.i("Flurry", "logEvent " + eventId);
    }
}
