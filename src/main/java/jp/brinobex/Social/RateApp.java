/*
 * Shows a Japanese or English rating dialog. Rate opens the app's own store page, and Later, with
 * a null listener, only closes it.
 */
package jp.brinobex.Social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.brinobex.Advertising.SplashAdManager;

/**
 * Invites the player to rate the game on its store page.
 */
public class RateApp {
    public static void showRateDialog(final Activity activity) {
        boolean japanese = SplashAdManager.isJapaneseLanguage(activity);
        new AlertDialog.Builder(activity)
                .setTitle(japanese ? "評価のお願い" : "Rate this game")
                .setMessage(japanese ? "楽しんでいただけたら、ぜひ評価をお願いします。" : "If you enjoy the game, please rate it.")
                .setPositiveButton(japanese ? "評価する" : "Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                })
                .setNegativeButton(japanese ? "あとで" : "Later", null)
                .show();
    }
}
