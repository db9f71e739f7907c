/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): the AdChoices mark beside a native
 * ad, a small text label.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
        setTextSize(9);
        setTextColor(Color.LTGRAY);
    }
}
