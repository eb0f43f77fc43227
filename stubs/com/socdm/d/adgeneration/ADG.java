/*
 * Stand-in for the Ad Generation SDK (this file and the rest of com.socdm.d.adgeneration): no ad
 * is fetched; start() is answered by onReceiveAd on the main looper.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class ADG extends FrameLayout {
    public enum AdFrameSize {
        SP, LARGE, RECT
    }

    private String locationId;
    private AdFrameSize adFrameSize;
    private ADGListener listener;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        this.adFrameSize = adFrameSize;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void start() {
        Log.i("ADG", "start " + locationId + " " + adFrameSize);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onReceiveAd();
        });
    }

    public void pause() {
        Log.i("ADG", "pause " + locationId);
    }
}
