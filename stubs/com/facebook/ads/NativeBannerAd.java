/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): a native banner ad, without media.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, AdIconView iconView, List<View> clickableViews) {
        registerClicks(clickableViews);
    }
}
