/* Stand-in for Google Play Games' leaderboards: scores are logged under "PlayGames". */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Logs each submitted score under "PlayGames" instead of sending it to Google Play Games, which
 * records it on the leaderboard.
 */
public class Leaderboards {
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        return new Intent(ACTION_VIEW_LEADERBOARD).setPackage("com.google.android.gms")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        checkConnected(client);
        Log.i("PlayGames", "submitScore " + leaderboardId + " " + score);
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
