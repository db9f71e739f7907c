/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): start-up. The stand-in runs no
 * separate ads process.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
