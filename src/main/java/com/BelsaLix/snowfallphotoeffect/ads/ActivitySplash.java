/*
 * Launch screen that loads an interstitial ad, requests the ad-config JSON and decides when to
 * move on to ActivityStart. Two events race: a 3-second splash timer and the config response.
 * Whichever runs first only sets splashTimeUp. The second one goes straight on if the ad failed,
 * shows the ad after a short wait dialog if it is loaded, or sets showAdPending so the ad listener
 * acts later. Dismissing the ad leads to ActivityStart, and a 10-second timeout moves on if no ad
 * show has started by then. A once-per-second connectivity poll drives a retry view, and a
 * parsable config body is kept in the static adResponse for ActivityBack.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.BelsaLix.snowfallphotoeffect.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends Activity {

    /**
     * The raw body of the last config response that parsed as JSON. It is static so ActivityBack
     * can read it after this activity has finished, and it stays null until such a response
     * arrives.
     */
    public static String adResponse;
    public boolean splashTimeUp = false;
    InterstitialAd interstitialAd;
    /**
     * Set by onError. A later deciding step then goes straight to ActivityStart without waiting
     * for the ad.
     */
    boolean adFailed = false;
    /**
     * Set when the deciding step finds the ad not yet loaded. onAdLoaded then shows the ad, and
     * onError leaves at once.
     */
    boolean showAdPending = false;
    LinearLayout retryLayout;
    CardView retryButton;
    /**
     * Refreshed by the connectivity poll. The retry button reads it to decide between restarting
     * and opening settings.
     */
    boolean internetAvailable;
    TextView retryText;
    private Application_class app;
    private AdManager adManager;
    private Handler timeoutHandler;
    private ProgressDialog progressDialog;
    private Handler internetHandler;
    private Handler splashHandler;
    private Runnable splashRunnable;
    private Runnable timeoutRunnable;
    private ImageView noInternetImage;
    private Runnable internetChecker;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        bindApplication();
        if (app != null) {
            AudienceNetworkAds.initialize(app);
            if (AudienceNetworkAds.isInAdsProcess(app)) {
                return;
            }
        }
        AdInitializer.initialize(this);
        adManager = new AdManager(this);
        interstitialAd = adManager.loadPendingInterstitial();
        timeoutHandler = new Handler();
        // Runs 10 s after start and leaves only if splashTimeUp is set. For example, the timer
        // sets it at 3 s and no config arrives, so at 10 s this moves on. Any ad show cancels this
        // runnable first.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (splashTimeUp) {
                    startActivity(new Intent(ActivitySplash.this, ActivityStart.class));
                    finish();
                }
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, 10000L);
        interstitialAd.setAdListener(new AbstractAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                // Acts only when the deciding step is already waiting on the ad. The timeout is
                // removed so it cannot leave while the ad is up, and the ad shows 1 s after the
                // wait dialog appears.
                if (showAdPending) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    progressDialog = new ProgressDialog(ActivitySplash.this);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("Ad Showing Please Wait..");
                    progressDialog.show();
                    timeoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            interstitialAd.show();
                        }

                    }, 1000);
                }
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // If the decision is already waiting on this ad, leave now. Otherwise the flag
                // sends the later deciding step straight on.
                adFailed = true;
                super.onError(ad, adError);
                if (showAdPending) {
                    startActivity(new Intent(ActivitySplash.this, ActivityStart.class));
                    finish();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The usual exit after an ad has been shown.
                startActivity(new Intent(ActivitySplash.this, ActivityStart.class));
                finish();
                super.onInterstitialDismissed(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }
        });

        retryLayout = (LinearLayout) findViewById(R.id.retry_view);
        retryButton = (CardView) findViewById(R.id.retry_buttton);
        noInternetImage = (ImageView) findViewById(R.id.image_nointernet);
        retryText = (TextView) findViewById(R.id.retry_text);
        Glide.with(this).load("file:///android_asset/no_internet.gif").into(noInternetImage);

        // Shows the retry view at once when starting offline. The poll below only ever makes that
        // view visible and changes its text; nothing here hides it again.
        if (!isNetworkAvailable()) {
            internetAvailable = false;
            retryLayout.setVisibility(View.VISIBLE);
        }
        internetHandler = new Handler();
        // polls the connection state every second
        internetChecker = new Runnable() {
            @Override
            public void run() {
                if (isNetworkAvailable()) {
                    internetAvailable = true;
                    retryText.setText("Retry");
                } else {
                    retryLayout.setVisibility(View.VISIBLE);
                    internetAvailable = false;
                    retryText.setText("Please Connect To Internet");
                }
                internetHandler.postDelayed(this, 1000);
            }
        };
        internetHandler.postDelayed(internetChecker, 1000);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, a fresh instance of this activity is started and this one finishes,
                // so timers and the request start over. When offline, the system settings screen
                // opens.
                if (internetAvailable) {
                    startActivity(new Intent(ActivitySplash.this, ActivitySplash.class));
                    finish();
                } else {
                    startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
                }
            }
        });
        // The request goes out before the splash timer is posted, but either one may finish first.
        fetchAdConfig();
        splashHandler = new Handler();
        // the first of the splash delay and the ad config response only marks itself done; the second moves on
        splashRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs 3 s after start. For example, if the config arrived at 1.2 s and set
                // splashTimeUp, this run decides: with the ad loaded it shows the wait dialog,
                // then the ad 1.5 s later.
                if (splashTimeUp) {
                    if (adFailed) {
                        startActivity(new Intent(ActivitySplash.this, ActivityStart.class));
                        finish();
                    } else if (!interstitialAd.isAdLoaded() || interstitialAd == null) {
                        showAdPending = true;
                    } else {
                        timeoutHandler.removeCallbacks(timeoutRunnable);
                        progressDialog = new ProgressDialog(ActivitySplash.this);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage("Ad Showing Please Wait..");
                        progressDialog.show();
                        timeoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                interstitialAd.show();
                            }
                        }, 1500);
                    }
                } else {
                    // The config has not yet arrived, so only the flag is set and the response
                    // makes the decision. If the response never parses, the 10 s timeout is what
                    // moves on.
                    splashTimeUp = true;
                }
            }
        };
        splashHandler.postDelayed(splashRunnable, 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also drops a pending ad show, whose wait dialog is closed here.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        internetHandler.removeCallbacks(internetChecker);
        splashHandler.removeCallbacks(splashRunnable);
        interstitialAd.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void bindApplication() {
        // The cast needs the app's Application object to be an Application_class, or it throws
        // ClassCastException.
        app = (Application_class) getApplicationContext();
    }

    private void fetchAdConfig() {
        // POSTs package_name to the url_ads resource, the same request ActivityBack sends. Only a
        // body that parses as JSON is cached and counts in the splash race. A parse or network
        // failure leaves the decision to the splash timer and the timeout.
        String apiUrl = getResources().getString(R.string.url_ads);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // only a valid JSON response is cached
                    new JSONObject(response);
                    adResponse = response;
                    if (splashTimeUp) {
                        if (adFailed) {
                            startActivity(new Intent(ActivitySplash.this, ActivityStart.class));
                            finish();
                        } else if (!interstitialAd.isAdLoaded() || interstitialAd == null) {
                            showAdPending = true;
                        } else {
                            timeoutHandler.removeCallbacks(timeoutRunnable);
                            progressDialog = new ProgressDialog(ActivitySplash.this);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Ad Showing Please Wait..");
                            progressDialog.show();
                            timeoutHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    interstitialAd.show();
                                }
                            }, 1500);
                        }
                    } else {
                        splashTimeUp = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", ActivitySplash.this.getPackageName());
                return params;
            }
        };
        Application_class.getInstance().addToRequestQueue(stringRequest);
    }

    private boolean isNetworkAvailable() {
        // Offline means there is no active network, or the active one is not connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
