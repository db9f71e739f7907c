/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): native ad events.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
