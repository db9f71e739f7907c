/*
 * Stand-in for the Audience Network ad SDK (com.facebook.ads): interstitial events.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
