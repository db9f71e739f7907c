/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): what every stand-in ad shares.
 * Results are posted on the main looper after a short delay, as a network answer would arrive.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd asks no server: after a fixed 500 ms it succeeds if a network is connected and otherwise
 * fails with "No network", whereas the real SDK reports the server's answer.
 */
abstract class StandInAd<L extends AdListener> implements Ad {

    static final long NETWORK_DELAY_MS = 500;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    boolean loaded;
    L listener;

    StandInAd(Context context) {
        this.context = context;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded(StandInAd.this);
                    }
                } else if (listener != null) {
                    listener.onError(StandInAd.this, new AdError("No network"));
                }
            }
        }, NETWORK_DELAY_MS);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
