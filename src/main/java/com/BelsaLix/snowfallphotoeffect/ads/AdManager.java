/*
 * Wraps Audience Network native, native banner and interstitial ads for one Context. Each load
 * method builds a new ad object, stores it in a field, attaches a listener and requests the ad.
 * The callbacks then either inflate a layout into the caller's NativeAdLayout or show an
 * interstitial after a one-second progress dialog. Because a later load replaces the stored field,
 * the onAdLoaded checks drop results from earlier requests. countAndShowInterstitial keeps a
 * counter in Application_class.adsPreferences, so Application_class.onCreate must already have
 * assigned that field.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.BelsaLix.snowfallphotoeffect.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    /**
     * Latest NativeAd from loadNativeAd. onAdLoaded renders only when the loaded ad is this
     * object, and renderNativeAd unregisters through this field.
     */
    NativeAd nativeAd;
    /**
     * Latest native banner, shared by loadBannerAd and loadNativeBannerAd. A later call replaces
     * it, so an earlier request's onAdLoaded returns without downloading media.
     */
    NativeBannerAd bannerAd;
    /**
     * Used to build every ad, inflate layouts, create AdOptionsView and the progress dialogs. A
     * ProgressDialog can only be shown from an Activity context.
     */
    Context context;
    String nativeAdPlacementId = "YOUR_NATIVE_PLACEMENT_ID";
    String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    String bannerPlacementId = "YOUR_NATIVE_BANNER_PLACEMENT_ID";
    String logTag = "Ad_manager";

    /**
     * Kept in a field so the Runnable posted in the delayed interstitial's onAdLoaded can dismiss
     * it.
     */
    private ProgressDialog loadingDialog;
    /**
     * No listener is set on this ad here, so whoever receives it from loadPendingInterstitial
     * decides when to show it.
     */
    InterstitialAd pendingInterstitialAd;
    /**
     * Set on the first native-ad failure and never reset, so each AdManager makes one retry in
     * total, not one per loadNativeAd call.
     */
    private boolean nativeAdRetried;
    /**
     * Survives between countAndShowInterstitial calls, so an ad loaded on a load turn can be shown
     * on a later show turn.
     */
    private InterstitialAd frequencyInterstitialAd;
    private InterstitialAd delayedInterstitialAd;

    public AdManager(Context context){
        this.context = context;
    }

    /**
     * Returns at once, before the ad has loaded. Each call replaces pendingInterstitialAd.
     */
    public InterstitialAd loadPendingInterstitial(){
        pendingInterstitialAd = new InterstitialAd(context, interstitialPlacementId);
        pendingInterstitialAd.loadAd();
        return pendingInterstitialAd;
    }

    public String getNativeAdPlacementId() {
        return nativeAdPlacementId;
    }

    /**
     * Loads an interstitial that shows itself as soon as it loads. The load callback puts up a
     * non-cancelable dialog, and one second later the dialog is dismissed and the ad is shown.
     * Each call replaces delayedInterstitialAd.
     */
    public void loadDelayedInterstitial(){
         delayedInterstitialAd = new InterstitialAd(context, interstitialPlacementId);
        delayedInterstitialAd.loadAd();
        // Set listeners for the Interstitial Ad
        delayedInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("aaa", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("aaa", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("aaa", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                try {
                    // If creating or showing the dialog throws, the catch below swallows it before
                    // postDelayed runs, so the ad is then not shown.
                    loadingDialog = new ProgressDialog(context);
                    loadingDialog.setMessage("Please wait ad is loading");
                    loadingDialog.setIndeterminate(true);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    // The Handler posts to the looper of the thread running this callback. The
                    // 1000 ms delay keeps the dialog on screen for a second before the ad appears.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loadingDialog.isShowing() && loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // Reads the field, which a newer loadDelayedInterstitial call may
                                // have replaced by now. Any exception from dismiss or show is
                                // swallowed.
                                delayedInterstitialAd.show();
                            } catch (Exception e) {
                            }
                        }
                    }, 1000);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("aaa", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("aaa", "Interstitial ad impression logged!");
            }
        });
    }

    /**
     * Loads a native banner with no further fallback, and errors are ignored. Only after media has
     * downloaded is cardView made visible and the ad rendered into layout, so a failed load leaves
     * the card untouched. loadNativeBannerAd calls this as its second attempt.
     */
    public void loadBannerAd(final NativeAdLayout layout, final CardView cardView){

        bannerAd = new NativeBannerAd(context, bannerPlacementId);
        bannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                cardView.setVisibility(View.VISIBLE);
                renderNativeBannerAd(bannerAd, layout);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded, download its media before showing it
                if (bannerAd == null || bannerAd != ad) {
                    // Drops a result from an earlier request once bannerAd has been replaced by a
                    // newer loadBannerAd or loadNativeBannerAd call.
                    return;
                }
                // Rendering waits for onMediaDownloaded, which this download triggers.
                bannerAd.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }


            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

        });

        // Request an ad
        bannerAd.loadAd();
    }
    /**
     * Same flow as loadBannerAd, except that onError starts one loadBannerAd with the same layout
     * and card. That fallback ignores its own errors, so each call makes at most two requests,
     * both with the same placement ID.
     */
    public void loadNativeBannerAd(final NativeAdLayout layout, final CardView cardView){
        bannerAd = new NativeBannerAd(context, bannerPlacementId);
        bannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
                cardView.setVisibility(View.VISIBLE);
                renderNativeBannerAd(bannerAd, layout);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The new request replaces bannerAd, so the failed ad no longer passes the
                // bannerAd != ad check.
                loadBannerAd(layout, cardView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded, download its media before showing it
                Log.e(logTag, "Native ad is loaded and ready to be displayed!");
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                bannerAd.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e(logTag, "Native ad clicked!");
            }


            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e(logTag, "Native ad impression logged!");
            }

        });

        // Request an ad
        bannerAd.loadAd();
    }
    /**
     * Requests a native ad and renders it straight from onAdLoaded, with no media-download step,
     * unlike the banner paths.
     */
    public void loadNativeAd(final NativeAdLayout layout){
        nativeAd = new NativeAd(context, nativeAdPlacementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());

                // The failed ad is destroyed, and only its first failure starts a new NativeAd
                // request for the same layout, which replaces the nativeAd field.
                ad.destroy();
                if (!nativeAdRetried) {
                    nativeAdRetried = true;
                    loadNativeAd(layout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e(logTag, "Native ad is loaded and ready to be displayed!");
                if (nativeAd == null || nativeAd != ad) {
                    // Skips a load result once nativeAd refers to a newer request, such as the
                    // retry started in onError.
                    return;
                }
                // Inflate Native Ad into Container
                renderNativeAd(nativeAd, layout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e(logTag, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Same load as loadNativeAd(layout); cardView, which holds layout, is shown once the ad's view
     * has been rendered into layout.
     */
    public void loadNativeAd(final NativeAdLayout layout, final CardView cardView){
        // ViewGroup keeps only one hierarchy listener, so this replaces any listener already set
        // on layout. renderNativeAd's addView is what triggers it.
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Runs for every child added, so the card becomes visible only once an ad view has
                // been added and stays as it was when loading fails.
                cardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        loadNativeAd(layout);
    }

    /**
     * Inflates nativ_custom into layout, fills the text views from the ad, adds the AdChoices view
     * and registers the views for clicks. The parameter shadows the field, but the only caller
     * passes the field after checking it equals the loaded ad, so both name the same object.
     */
    private void renderNativeAd( NativeAd nativeAd,final NativeAdLayout layout) {

        // Uses the field; onAdLoaded has just matched it to the parameter.
        this.nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        View adView = inflater.inflate(R.layout.nativ_custom, layout, false);
        // Inflated with attachToRoot false so the parent's layout params apply. Each call adds one
        // more child, and earlier children are not removed here.
        layout.addView(adView);
        layout.setVisibility(View.VISIBLE);
        // adRoot is the view registered as the ad's container at the end.
        RelativeLayout adRoot = adView.findViewById(R.id.native_plain);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon;
        nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // The media view is not in this list; registerViewForInteraction receives it as a separate
        // argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdSocialContext);
        clickableViews.add(nativeAdBody);
        clickableViews.add(sponsoredLabel);
        clickableViews.add(nativeAdIcon);
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Cleared first so only one AdChoices view sits at index 0.
        adChoicesContainer.removeAllViews();
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, layout);
        adChoicesContainer.addView(adOptionsView, 0);

        // OR-ing in the flag adds the underline and keeps the paint flags already set.
        nativeAdSocialContext.setPaintFlags(nativeAdSocialContext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Register the clickable views for interaction.
        nativeAd.registerViewForInteraction(adRoot, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Inflates activity_ad_bottem1 into layout. The call-to-action goes into the b_name TextView
     * and the advertiser name into the title. The AdChoices view and the title, call-to-action,
     * icon and body views are registered with adView as the root.
     */
    private void renderNativeBannerAd(NativeBannerAd nativeAd, NativeAdLayout layout) {
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Add the Ad view into the ad container.
        View adView = inflater.inflate(R.layout.activity_ad_bottem1, layout, false);
        layout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView is built before the container is cleared and added at index 0 afterwards,
        // so only it remains.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, layout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        AdIconView nativeAdIconView;
        nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = adView.findViewById(R.id.b_name);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // The social-context TextView shows the ad's body text, not its social context.
        nativeAdSocialContext.setText(nativeAd.getAdBodyText());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIconView);
        clickableViews.add(nativeAdSocialContext);

        // Register an ad and you can also register multiple views for click events:
        nativeAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }
    /**
     * Counts calls in adsPreferences under "adcount". On counts divisible by loadInterstitialEvery
     * a new interstitial starts loading, and on counts divisible by showInterstitialEvery the
     * counter resets to 0 and any loaded ad is shown. With 3 and 5, counts run 1 to 5: the ad is
     * loaded at 3 and shown at 5, then the cycle restarts.
     */
    public void countAndShowInterstitial(){
        // Serves both as the default when "adcount" is missing and as the reset value written on a
        // show turn.
        int adFrequency = 0;
        int adCount = Application_class.adsPreferences.getInt("adcount", adFrequency);
        adCount++;
        // apply writes to disk in the background, but the in-memory value is updated at once, so
        // the next call reads it.
        Application_class.adsPreferences.edit().putInt("adcount", adCount).apply();
        if (adCount % Application_class.loadInterstitialEvery == 0){
            // Replaces any earlier frequency interstitial. Its listener does nothing, so the ad is
            // only shown on a later show turn.
            frequencyInterstitialAd = new InterstitialAd(context, interstitialPlacementId);
            frequencyInterstitialAd.loadAd();
            frequencyInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });
        }
        if (adCount % Application_class.showInterstitialEvery == 0){
            // The reset happens whether or not an ad is shown on this turn.
            Application_class.adsPreferences.edit().putInt("adcount", adFrequency).apply();
            // The show is skipped when no load turn has happened yet or the last load has not
            // finished, and the counter stays reset.
            if (frequencyInterstitialAd != null && frequencyInterstitialAd.isAdLoaded()){
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait ad is loading");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
                Handler handler  = new Handler();
                // Same one-second dialog as the delayed interstitial, then the ad is shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        frequencyInterstitialAd.show();
                    }
                }, 1000);
            }
        }
    }


}
