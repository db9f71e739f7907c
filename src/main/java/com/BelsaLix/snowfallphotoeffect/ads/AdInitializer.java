package com.BelsaLix.snowfallphotoeffect.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the ad SDK for the application that the given context belongs to.
 */
public final class AdInitializer {

    private AdInitializer() {
    }

    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context.getApplicationContext());
    }
}
