/*
 * Stand-in for Google Play services' API client, with Google Play Games sign-in (this file,
 * Api, ConnectionResult and com.google.android.gms.games). The player starts signed out; a
 * connect fails with a sign-in resolution until a test's own call to signIn, the player choosing
 * an account on the sign-in screen, which hands back the screen's result.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The application whose player is signed in; a new application starts signed out. */
    private static Context signedIn;

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context.getApplicationContext();
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    /** The player chooses an account on the sign-in screen; returns that screen's result data. */
    public static Intent signIn(Context context) {
        signedIn = context.getApplicationContext();
        return new Intent();
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) return;
            if (signedIn == context) {
                connected = true;
                Log.i("PlayGames", "connected");
                callbacks.onConnected(null);
            } else {
                Log.i("PlayGames", "connection failed: sign-in required");
                failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * The API is ignored here; the real builder needs at least one API added and refuses to
         * build without one.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
