/*
 * Sets up app-wide state when the process starts: ad SharedPreferences, Audience Network and
 * OneSignal initialization, and a one-time POST to a server URL taken from resources. Keeps a
 * static instance and a Volley queue, created on first use, through which requests are sent.
 * AdManager reads the static frequency values and adsPreferences, which stays null until onCreate
 * runs. A static helper shares an image with promotional text.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.BelsaLix.snowfallphotoeffect.R;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Application_class extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    private static Application_class instance;
    private RequestQueue requestQueue;
    private String defaultTag;

    /**
     * Read by AdManager.countAndShowInterstitial. It is public and non-final, so it can be changed
     * at runtime.
     */
    public  static int showInterstitialEvery = 5;
    public static int loadInterstitialEvery = 3;

    public static synchronized Application_class getInstance() {
        return instance;
    }
    /**
     * The tag set first is overwritten. defaultTag is only assigned here, so every request ends up
     * tagged "Apps123", which lets them be cancelled together by tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag("Apps123");

        if (TextUtils.isEmpty(defaultTag)) {
            defaultTag = "Apps123";
        }
        req.setTag(defaultTag);
        getRequestQueue().add(req);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * POSTs the package name. A JSON reply whose "status" equals "true" in any case stores
     * isadd_indownload=1 in my_pref, which stops onCreate from sending it again. Network errors,
     * malformed JSON or any other status leave the flag at 0, so the request repeats on the next
     * start.
     */
    void sendPlusOneRequest() {
        String plusOneUrl = getResources().getString(R.string.url_plus_one);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, plusOneUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equalsIgnoreCase("true")) {

                                SharedPreferences pref = getSharedPreferences("my_pref", MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("isadd_indownload", 1);
                                // commit writes synchronously, so the flag is on disk before the
                                // callback returns.
                                editor.commit(); // commit changes
                            }
                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", getPackageName());
                return params;
            }
        };

        // Depends on instance, which onCreate sets before it calls this method.
        Application_class.getInstance().addToRequestQueue(stringRequest);
    }
    public static SharedPreferences adsPreferences;
    public static SharedPreferences adPreferences;
    @Override
    public void onCreate() {
        super.onCreate();
        // Static so AdManager can read it without a Context.
        adsPreferences = getSharedPreferences("ad_prefs", MODE_PRIVATE);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Must be set before sendPlusOneRequest at the end of onCreate, which goes through
        // getInstance.
        instance = this;
        adPreferences = getSharedPreferences("ad_pref", MODE_PRIVATE);
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        // OneSignal Initialization
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignalBuilder.init();


        SharedPreferences prefs = getSharedPreferences("my_pref", MODE_PRIVATE);
        // A missing key reads as 0, which means no success reply has been stored yet.
        int plusOneSent = prefs.getInt("isadd_indownload", 0);
        if (plusOneSent == 0) {
            sendPlusOneRequest();
        }

    }

    /**
     * Created on first use with the application context, so the queue does not keep an Activity
     * alive.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * Parses the given string into a Uri and sends it with ACTION_SEND as image/png. The extra
     * text ends with a Play Store link built from the package name. A chooser lets the user pick
     * the target app.
     */
    public static void shareImage(Context context, String imageUri) {

        Uri imageuri = Uri.parse(imageUri);

        String subject = "\n*Snowfall Photo Effect *\n\n" +
                "\uD83D\uDD25 Set the transparency of the snow filter.\n" +
                "\uD83D\uDD25 Fill the background with a color, it will look like a fog or a blizzard.\n" +
                "\uD83D\uDD25 More colors\n" +
                "\uD83D\uDD25 Snowfall Photo Editor has awesome\n\n" +

                "\uD83D\uDC47    \uD83D\uDC47    \uD83D\uDC47   \uD83D\uDC47\n" +
                "*https://play.google.com/store/apps/details?id=" + context.getPackageName()+"*";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, imageuri);

        share.putExtra(Intent.EXTRA_TEXT, subject);
        // When no app can handle the intent, a short toast is shown instead of crashing.
        try {
            context.startActivity(Intent.createChooser(share, "Share via"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to Share!", Toast.LENGTH_SHORT).show();
        }


    }


}
