/* Stand-in for MoPub's banner view: a grey 320x50 dp placeholder once its load is answered. */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Every loadAd succeeds on the next main-looper turn, where MoPub would fetch and display a
 * banner. Here the view only becomes a grey box at least 320x50 dp, and destroy only drops the
 * listener.
 */
public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("MoPub", "banner load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (320 * density));
            setMinimumHeight((int) (50 * density));
            setBackgroundColor(Color.GRAY);
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        Log.i("MoPub", "banner destroy " + adUnitId);
        listener = null;
    }
}
