/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): a native ad, whose assets are plain
 * text. Registered views report clicks to the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset getters return the same fixed strings for every ad, unlike the real SDK, which returns
 * the loaded ad's own data from the server.
 */
public abstract class NativeAdBase extends StandInAd<NativeAdListener> {

    private final List<View> registeredViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        super(context);
    }

    public void downloadMedia() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMediaDownloaded(NativeAdBase.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return "Stand-in advertiser";
    }

    public String getAdBodyText() {
        return "An ad from the stand-in ad SDK.";
    }

    public String getAdSocialContext() {
        return "stand-in.example";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    void registerClicks(List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAdBase.this);
                    }
                }
            });
            registeredViews.add(view);
        }
        // Logs the impression as soon as views are registered, not when the ad is seen on screen
        // as the real SDK does.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
