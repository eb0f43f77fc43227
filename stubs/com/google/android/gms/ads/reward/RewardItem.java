/* Stand-in for Google Mobile Ads' reward of a rewarded video. */
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount, unlike Google's.
 */
public interface RewardItem {
}
