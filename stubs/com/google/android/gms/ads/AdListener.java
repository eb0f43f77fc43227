/*
 * Stand-in for the Google Mobile Ads SDK (this file and the rest of com.google.android.gms.ads):
 * no ad is fetched; each load and show is answered on the main looper as the SDK answers it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
