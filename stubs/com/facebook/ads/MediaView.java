/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): where a native ad's media would
 * play; the stand-in's ads carry none, so it is a plain grey area.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }
}
