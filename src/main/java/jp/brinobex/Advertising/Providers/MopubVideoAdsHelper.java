/*
 * Drives MoPub rewarded videos for the Unity player. loadVideo requests a video for the
 * MOPUB_REWARDVIDEO unit and installs a listener, showVideoAd plays it on the UI thread when MoPub
 * holds one, and the close callback reports the outcome to Unity as "FinishedPlayingMovieAd".
 * isSuccess carries the reward result from the completion callback to the close callback. Each
 * close schedules another load after 10 ms and each load failure another after 30 seconds, so
 * loading keeps going for the life of the app. doOnCreate must run first, since every method reads
 * the stored activity.
 */
package jp.brinobex.Advertising.Providers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.unity3d.player.UnityPlayer;

import java.util.Set;

import jp.brinobex.Tofu.R;

public class MopubVideoAdsHelper {

    private static final String TAG = "MOPUBHelper";
    private static Activity  _activity=null;
    /**
     * Set from the reward on completion, read on close, then reset so the next video starts as
     * unrewarded.
     */
    private static boolean isSuccess=false;
    public static void doOnCreate(Activity activity) {
        _activity=activity;
        loadVideo();
    }

    public static void loadVideo(){
        MoPubRewardedVideos.loadRewardedVideo(_activity.getResources().getString(R.string.MOPUB_REWARDVIDEO));
            // The listener is set anew on every loadVideo call, including the delayed reloads
            // below.
            MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                Log.v(TAG, "RewardVideo Ad load success..." + adUnitId);
                Log.v("MOPUBHe", "check show movide 1 ..." + MoPubRewardedVideos.hasRewardedVideo(_activity.getResources().getString(R.string.MOPUB_REWARDVIDEO)));
                Log.v("MOPUBHe", "check show movide 2 ..." + MoPubRewardedVideoManager.hasVideo(_activity.getResources().getString(R.string.MOPUB_REWARDVIDEO)));
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.v(TAG, "RewardVideo Ad load failed ..." + errorCode);
                // After a failed load, MoPub.onDestroy runs and loading starts again 30 seconds
                // later, so a load that keeps failing does not request without a pause.
                MoPub.onDestroy(_activity);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVideo();
                    }
                }, 30000);
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.v(TAG, "RewardVideo started...");
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.v(TAG, "RewardVideo Ad  playback error..." + errorCode);
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.v(TAG, "RewardVideo Ad clicked...");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                Log.v(TAG, "RewardVideo Ad closed...");
                //Show the reward
                SharedPreferences savePrefs = _activity.getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = savePrefs.edit();
                editor.putLong("Interstitial_delay", System.currentTimeMillis());
                editor.commit();
                // "true" only if a completion with a successful reward arrived before this close.
                if (isSuccess) {
                    UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "true");
                }else{
                    UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");
                }
                isSuccess=false;

                // The Handler posts to the calling thread's looper; the reload runs 10 ms later
                // rather than inside this callback.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, "RewardVideo load again..");
                        loadVideo();
                    }
                }, 10);

            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                Log.v(TAG, "RewardVideo Ad complete...");
                // A completion may still report an unsuccessful reward, which leaves isSuccess
                // false.
                isSuccess=reward.isSuccessful();
            }
        });
    }


    public static void showVideoAd(){
        Log.v(TAG, "showVideoAd(canshow : " + MoPubRewardedVideos.hasRewardedVideo(_activity.getResources().getString(R.string.MOPUB_REWARDVIDEO)) + ")");
        // MoPub is asked again here rather than trusting the value just logged.
        if (MoPubRewardedVideos.hasRewardedVideo(_activity.getResources().getString(R.string.MOPUB_REWARDVIDEO))){
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MoPubRewardedVideos.showRewardedVideo(_activity.getResources().getString(R.string.MOPUB_REWARDVIDEO));
                }
            });
        }else{
            // No video available: "false" is sent at once, to the "Content" receiver.
            UnityPlayer.UnitySendMessage("Content", "FinishedPlayingMovieAd", "false");
        }
    }
    public static boolean isCanShow(){
        // Availability is read from MoPub on each call; this class keeps no ready flag of its own.
        boolean flg=MoPubRewardedVideos.hasRewardedVideo(_activity.getResources().getString(R.string.MOPUB_REWARDVIDEO));
        Log.v("MOPUBHe", "check show movide ..." + flg);
        return flg;
    }
}
