/*
 * Wraps an AdMob rewarded video for the Unity player. doOnCreate stores the activity and starts a
 * load, the listener tracks whether a video is ready, and showVideoAd plays it on the UI thread or
 * answers at once. Results reach Unity through UnitySendMessage to "NativeManager":
 * "PreparedMovieAd" when a video loads, and "FinishedPlayingMovieAd" with "true" or "false" after
 * each show attempt. doOnCreate must run first, because loadAdMob and showVideoAd read the stored
 * activity.
 */
package jp.brinobex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

import jp.brinobex.Tofu.R;

public class AdmobVideoAdsHelper{
    private static final String TAG = "AdmobVideo";
    /**
     * Replaced on every loadAdMob call; showVideoAd shows whichever instance the latest load set
     * up.
     */
    private static RewardedVideoAd mRewardedVideoAd;
    private static Activity  _activity=null;
    /**
     * Set by onRewarded, cleared at the start of each showVideoAd, and read on close to choose
     * "true" or "false".
     */
    private static boolean isSuccess=false;
    /**
     * True from a load success until the next show or load failure; isCanShow returns it as is.
     */
    private static boolean isLoad=false;
    public static void doOnCreate(Activity activity) {
        _activity=activity;
        loadAdMob();
    }

    public static void loadAdMob(){
        String mediaID = _activity.getResources().getString(R.string.Admob_Video);
        Log.d(TAG, "onReceive");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(_activity);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {Log.d(TAG, "success");isLoad=true; UnityPlayer.UnitySendMessage("NativeManager", "PreparedMovieAd", "");}
            @Override
            public void onRewardedVideoAdOpened() {}
            @Override
            public void onRewardedVideoStarted() {
                Log.d(TAG, "onLoadStart");
            }
            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(TAG, "onClose"); // 動画広告が閉じられた時に呼ばれる
                // A video closed before onRewarded fired leaves isSuccess false, so Unity gets
                // "false" and no reward.
                if(isSuccess)
                    UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "true");
                else
                    UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");

                // Reloading on every close, with a new listener, lets the next showVideoAd find a
                // ready video.
                loadAdMob();
            }
            @Override
            public void onRewarded(RewardItem rewardItem){
                Log.d(TAG, "onComplete"); // 表示に完了した時にコールバックされる
                isSuccess=true;
            }
            @Override
            public void onRewardedVideoAdLeftApplication() {Log.d(TAG, "leftApplication");}

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {Log.d(TAG, "onFaild");isLoad=false;}
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(mediaID, adRequest);

    }



    public static void showVideoAd(){
            Log.v(TAG, "showVideoAd(canshow : " + isLoad+ ")");
            // Cleared here so the close callback reports only the reward earned by this show.
            isSuccess=false;
            if(isLoad){
                // The loaded ad is used up by this show; the flag comes back once the reload answers.
                isLoad=false;
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRewardedVideoAd.show();
                    }
                });
            }else{
                // With nothing loaded, Unity is told "false" at once, since no close callback will
                // follow.
                UnityPlayer.UnitySendMessage("NativeManager", "FinishedPlayingMovieAd", "false");
            }
    }
    public static boolean isCanShow(){
        return isLoad;
    }
}
