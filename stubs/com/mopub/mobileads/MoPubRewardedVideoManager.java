/* Stand-in for MoPub's rewarded video manager: it answers from MoPubRewardedVideos. */
package com.mopub.mobileads;

public class MoPubRewardedVideoManager {
    public static boolean hasVideo(String adUnitId) {
        return MoPubRewardedVideos.hasRewardedVideo(adUnitId);
    }
}
