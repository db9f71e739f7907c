/*
 * Runs an ad screen that sits in front of home_activity, showing two native ads, a horizontal list
 * of promoted apps parsed from a JSON string, and a full-screen interstitial. onCreate wires every
 * piece: the interstitial from AdManager, a swipe button, two native ad loads and the app list.
 * Leaving for home_activity is coordinated through the adLoaded and userSwiped flags, which the
 * interstitial listener and the swipe listener share, with an 8-second fallback in
 * timeoutRunnable. Native ads fill their views only once their media has downloaded, and a tapped
 * list item opens a store page for its package after a short animation.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.BelsaLix.snowfallphotoeffect.R;
import com.BelsaLix.snowfallphotoeffect.home_activity;
import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAds extends AppCompatActivity {


    /**
     * Views for the first native ad slot, looked up in onCreate and filled by
     * populateFirstNativeAd. The fields ending in 2, together with adChoicesContainer2 and
     * nativePlainLayout2, serve the second slot in the same way.
     */
    NativeAdLayout nativeAdLayout1;
    AdIconView adIconView1;
    TextView adTitleView1;
    MediaView adMediaView1;
    TextView socialContextView1;
    TextView bodyView1;
    TextView sponsoredLabelView1;
    Button callToActionButton1;
    LinearLayout adChoicesContainer;
    RelativeLayout nativePlainLayout;
    NativeAdLayout nativeAdLayout2;
    AdIconView adIconView2;
    TextView adTitleView2;
    MediaView adMediaView2;
    TextView socialContextView2;
    TextView bodyView2;
    TextView sponsoredLabelView2;
    Button callToActionButton2;
    LinearLayout adChoicesContainer2;
    RelativeLayout nativePlainLayout2;
    /**
     * Placeholder labels, one per slot, each hidden once its slot's ad is populated.
     */
    TextView adLabel1;
    TextView adLabel2;


    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    AppAdapter adapter;
    /**
     * Backing list for AppAdapter. loadAppsFromJson appends to it and getItemCount reads its size.
     */
    List<AdItem> appList = new ArrayList<>();
    InterstitialAd interstitialAd;
    /**
     * Becomes true once the interstitial has either loaded or failed. The swipe listener reads it
     * to decide whether to leave at once.
     */
    boolean adLoaded = false;
    /**
     * Set by a swipe. The interstitial listener reads it so that a dismissed or failed ad
     * navigates home only when the user has already asked to leave.
     */
    boolean userSwiped = false;
    /**
     * Holds the swipe's wait dialog or the ad-showing dialog, whichever was created last, so each
     * callback dismisses the current one.
     */
    private ProgressDialog progressDialog;
    private AdManager adProvider;
    /**
     * Assigned only on a swipe made before the ad is ready, and null until then.
     */
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;

    /**
     * The default handling finishes this activity, and ActivityStart is then launched as well, so
     * the user lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, ActivityStart.class);
        startActivity(intent);
    }
    /**
     * Builds the screen and starts every load. The adapter and layout manager are created before
     * loadAppsFromJson runs, because it notifies one and scrolls through the other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws, so the
        // window flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_actads);


        // A fixed 3.5-second non-cancellable dialog. It is closed by its own timer rather than by
        // any load callback.
        final ProgressDialog loadingDialog = new ProgressDialog(ActivityAds.this);
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage("Please wait data loding from server...");
        loadingDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 3500);
        adProvider=new AdManager(this);
        interstitialAd = adProvider.loadPendingInterstitial();
        interstitialAd.setAdListener(new AbstractAdListener(){
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                try {
                    // timeoutHandler is still null when no swipe has happened, and the empty catch
                    // absorbs that case. After a swipe, this cancels the 8-second fallback so it
                    // cannot leave while the ad is showing.
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                }
                catch (Exception e){
                }
                adLoaded = true;
                // A swipe's wait dialog is replaced by this one.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(ActivityAds.this);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Ad Showing Please Wait..");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The ad is shown 1.5 seconds after loading whether or not the user has swiped.
                // Without a swipe, dismissing it returns the user here, and a later swipe leaves
                // at once because adLoaded is already true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        interstitialAd.show();
                    }
                }, 1500);
            }
            @Override
            public void onError(Ad ad, AdError error) {
                super.onError(ad, error);
                // A failed load counts as "done" so the swipe never waits on an ad that will not
                // come. If the user is already waiting, leave now, and the wait ends with it.
                adLoaded = true;
                if (userSwiped){
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    progressDialog.dismiss();
                    Intent intent = new Intent(ActivityAds.this, home_activity.class);
                    startActivity(intent);
                    finish();
                }
            }

            // Navigates only when a swipe is waiting on this ad. An ad shown before any swipe
            // simply returns the user to this screen.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
                if (userSwiped){
                    Intent intent = new Intent(ActivityAds.this, home_activity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }
        });

        SwipeButton swipeButton = findViewById(R.id.swipe_btn);
        swipeButton.setOnStateChangeListener(new OnStateChangeListener() {
            // Every state change counts as a swipe. If the ad has loaded or failed, leave now.
            // Otherwise show a wait dialog and arm the fallback, and onAdLoaded, onError or the
            // timeout then completes the handoff.
            @Override
            public void onStateChange(boolean active) {
                userSwiped = true;
                if (adLoaded){
                    Intent intent = new Intent(ActivityAds.this, home_activity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    progressDialog = new ProgressDialog(ActivityAds.this);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Wait Ad Is Loading..");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    timeoutHandler = new Handler();
                    // Give up waiting for the interstitial after a timeout and go on to the home screen
                    timeoutRunnable = new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            try {
                                // Any exception from destroy is swallowed so the navigation below
                                // still happens.
                                interstitialAd.destroy();
                            }
                            catch (Exception e){
                            }
                            Intent intent = new Intent(ActivityAds.this, home_activity.class);
                            startActivity(intent);
                            finish();
                        }
                    };
                    // Runs 8000 ms after the swipe unless onAdLoaded or onError cancels it first.
                    timeoutHandler.postDelayed(timeoutRunnable, 8000);
                }
            }
        });


        adLabel1 = (TextView) findViewById(R.id.ad1);
        adLabel2 = (TextView) findViewById(R.id.ad2);
        nativePlainLayout = (RelativeLayout) findViewById(R.id.native_plain);
        nativeAdLayout1 = (NativeAdLayout) findViewById(R.id.native_layout);
        adIconView1 = (AdIconView) findViewById(R.id.native_ad_icon);
        adTitleView1 = (TextView) findViewById(R.id.native_ad_title);
        adMediaView1 = (MediaView) findViewById(R.id.native_ad_media);
        socialContextView1 = (TextView) findViewById(R.id.native_ad_social_context);
        bodyView1 = (TextView) findViewById(R.id.native_ad_body);
        sponsoredLabelView1 = (TextView) findViewById(R.id.native_ad_sponsored_label);
        callToActionButton1 = (Button) findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
        // First native slot. onAdLoaded only requests the media download, and onMediaDownloaded
        // then fills the views, so the slot keeps its placeholder label until the media is ready.
        // Errors, clicks and impressions are ignored.
        NativeAd nativeAd1 = new NativeAd(this, new AdManager(this).getNativeAdPlacementId());
        NativeAdListener nativeAdListener = new NativeAdListener() {



            @Override
            public void onMediaDownloaded(Ad ad) {
                populateFirstNativeAd(nativeAd1);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAd1.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd1.setAdListener(nativeAdListener);
        nativeAd1.loadAd();



        nativePlainLayout2 = (RelativeLayout) findViewById(R.id.native_plain1);
        nativeAdLayout2 = (NativeAdLayout) findViewById(R.id.native_layout1);
        adIconView2 = (AdIconView) findViewById(R.id.native_ad_icon1);
        adTitleView2 = (TextView) findViewById(R.id.native_ad_title1);
        adMediaView2 = (MediaView) findViewById(R.id.native_ad_media1);
        socialContextView2 = (TextView) findViewById(R.id.native_ad_social_context1);
        bodyView2 = (TextView) findViewById(R.id.native_ad_body1);
        sponsoredLabelView2 = (TextView) findViewById(R.id.native_ad_sponsored_label1);
        callToActionButton2 = (Button) findViewById(R.id.native_ad_call_to_action1);
        adChoicesContainer2 = (LinearLayout) findViewById(R.id.ad_choices_container1);


        // Second slot, loaded the same way with the same placement id taken from a fresh
        // AdManager.
        NativeAd nativeAd3 = new NativeAd(this, new AdManager(this).getNativeAdPlacementId());
        NativeAdListener nativeAdListener3 = new NativeAdListener() {



            @Override
            public void onMediaDownloaded(Ad ad) {
                populateSecondNativeAd(nativeAd3);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                nativeAd3.downloadMedia();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd3.setAdListener(nativeAdListener3);
        nativeAd3.loadAd();

        adapter = new AppAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Without a config, as when the splash ran offline, the list stays empty.
        if (ActivitySplash.adResponse != null) {
            loadAppsFromJson(ActivitySplash.adResponse);
        }
    }

    /**
     * Releases the interstitial when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialAd.destroy();
    }

    /**
     * Fills the second slot from an ad whose media has downloaded. The text, the options icon and
     * the click registration all target the slot-two views, and the whole plain layout is
     * registered as the ad's container.
     */
    private void populateSecondNativeAd(NativeAd nativeAd2) {
        adLabel2.setVisibility(View.GONE);
        // Unregister previously registered views
        if (nativeAd2 != null) {
            nativeAd2.unregisterView();
        }

        // The layout's alpha animates to 1 over 700 ms, and a timer of the same length then sets
        // it VISIBLE.
        nativeAdLayout2.animate().alpha(1f).setDuration(700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nativeAdLayout2.setVisibility(View.VISIBLE);
            }
        },700);

        // Add the Ad Choices icon
        adChoicesContainer2.removeAllViews();
        // The container is cleared first, so repeated calls keep a single options view in it.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd2, nativeAdLayout2);
        adChoicesContainer2.addView(adOptionsView, 0);

        // Set the Text.
        socialContextView2.setPaintFlags(socialContextView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        adTitleView2.setText(nativeAd2.getAdvertiserName());
        bodyView2.setText(nativeAd2.getAdBodyText());
        socialContextView2.setText(nativeAd2.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToActionButton2.setVisibility(nativeAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton2.setText(nativeAd2.getAdCallToAction());
        sponsoredLabelView2.setText(nativeAd2.getSponsoredTranslation());

        // Register the ad views to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitleView2);
        clickableViews.add(callToActionButton2);
        clickableViews.add(socialContextView2);
        clickableViews.add(bodyView2);
        clickableViews.add(sponsoredLabelView2);
        clickableViews.add(adIconView2);
        nativeAd2.registerViewForInteraction(
                nativePlainLayout2, adMediaView2, adIconView2, clickableViews);

    }
    /**
     * Same steps as populateSecondNativeAd, applied to the first slot's views and registered
     * against nativePlainLayout.
     */
    private void populateFirstNativeAd(NativeAd nativeAd1) {
        adLabel1.setVisibility(View.GONE);
        // Unregister previously registered views
        if (nativeAd1 != null) {
            nativeAd1.unregisterView();
        }

        nativeAdLayout1.animate().alpha(1f).setDuration(700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nativeAdLayout1.setVisibility(View.VISIBLE);
            }
        },700);

        // Add the Ad Choices icon
        adChoicesContainer.removeAllViews();
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd1, nativeAdLayout1);
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        socialContextView1.setPaintFlags(socialContextView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        adTitleView1.setText(nativeAd1.getAdvertiserName());
        bodyView1.setText(nativeAd1.getAdBodyText());
        socialContextView1.setText(nativeAd1.getAdSocialContext());
        callToActionButton1.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton1.setText(nativeAd1.getAdCallToAction());
        sponsoredLabelView1.setText(nativeAd1.getSponsoredTranslation());

        // Register the ad views to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitleView1);
        clickableViews.add(callToActionButton1);
        clickableViews.add(socialContextView1);
        clickableViews.add(bodyView1);
        clickableViews.add(sponsoredLabelView1);
        clickableViews.add(adIconView1);
        nativeAd1.registerViewForInteraction(
                nativePlainLayout, adMediaView1, adIconView1, clickableViews);
    }

    /**
     * Turns each element of the data1 array into an AdItem, in array order, and appends it to
     * appList. A missing key or malformed JSON throws JSONException and returns early, so items
     * parsed before the bad element stay in the list but no scroll starts.
     */
    void loadAppsFromJson(String json) {
        JSONObject obj;
        JSONArray array;
        try {
            obj = new JSONObject(json);
            array = obj.getJSONArray("data1");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AdItem item = new AdItem();
                item.setPosition(array.length());
                item.setName(object.getString("app_name"));
                item.setPackageName(object.getString("package_name"));
                item.setIconUrl(object.getString("app_icon"));
                item.setDescription(object.getString("description"));
                appList.add(item);
                // Called inside the loop, so the adapter is notified once per added item.
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Slowly scroll the list to its last item
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 10000 / displayMetrics.densityDpi;
            }
        };
        try {
            // An empty array makes the target -1. Any exception from setting the target or
            // starting the scroll is discarded.
            smoothScroller.setTargetPosition(adapter.getItemCount() - 1);
            layoutManager.startSmoothScroll(smoothScroller);
        } catch (Exception e) {
        }

    }

    /**
     * Shows appList as horizontal rows, each inflated from back_activity_ad_custom1. It reads
     * appList directly, so every change to the list must be followed by a notify call.
     */
    class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        @Override
        public void onBindViewHolder(final AppViewHolder holder, final int position) {
            // Picasso loads the icon URL into the thumbnail and shows the logo drawable until the
            // image arrives.
            RequestCreator requestBuilder = Picasso.with(getApplicationContext())
                    .load(appList.get(position).getIconUrl());
            requestBuilder.placeholder(R.drawable.logo);
            requestBuilder.into(holder.thumbnailView);
            holder.appNameView.setText(appList.get(position).getName());
            // The marquee only scrolls for a single-line TextView in the selected state, and a
            // repeat limit of -1 keeps it scrolling forever.
            holder.appNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.appNameView.setSingleLine(true);
            holder.appNameView.setMarqueeRepeatLimit(-1);
            holder.appNameView.setSelected(true);
            holder.appNameView.setHorizontalFadingEdgeEnabled(true);
            holder.appNameView.setFadingEdgeLength(5);
            // Reset on every bind because rows are recycled, and a reused row could otherwise
            // still show a spinner from an earlier click.
            holder.progressView.setVisibility(View.GONE);
            // A click zooms the thumbnail out at once, shows a rotating spinner after 500 ms, and
            // opens the store page after 2500 ms. The position captured at bind time is the one
            // the delayed runnable uses.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Animation animation1 = AnimationUtils.loadAnimation(
                            ActivityAds.this, R.anim.zoom_out);
                    animation1.setFillAfter(false);
                    holder.thumbnailView.startAnimation(animation1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressView.setVisibility(View.VISIBLE);
                            Animation animation1 = AnimationUtils.loadAnimation(
                                    ActivityAds.this, R.anim.rotate);
                            animation1.setFillAfter(false);
                            holder.progressView.startAnimation(animation1);
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressView.setVisibility(View.GONE);
                            try {
                                // Builds a store listing URI from the item's package name. When no
                                // installed app can open it, ActivityNotFoundException is ignored
                                // and the click simply ends.
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                                        appList.get(position).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {

                            }
                        }
                    }, 2500);
                }
            });
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.back_activity_ad_custom1, parent, false);
            return new AppViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }

        /**
         * Keeps the three views of one row so that binding does not repeat findViewById.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnailView;
            TextView appNameView;
            ImageView progressView;

            public AppViewHolder(View itemView) {
                super(itemView);
                thumbnailView = (ImageView) itemView.findViewById(R.id.img);
                appNameView = (TextView) itemView.findViewById(R.id.app_name);
                progressView = (ImageView) itemView.findViewById(R.id.progress);
            }
        }
    }
}
