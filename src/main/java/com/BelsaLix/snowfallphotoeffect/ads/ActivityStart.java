/*
 * Builds a full-screen page of promoted apps from a server reply. The page has up to six cards,
 * and each card holds a name, a description, a logo, a sideways list of banner images and a native
 * ad container. onCreate binds the views, adapters and menu. It then parses a held reply through
 * populateAds, or it posts a request through fetchAdConfig, whose listener parses the reply the
 * same way. Parsing fills adItems and the bannerUrls lists, which the adapters and card taps read
 * by fixed index, so data2 entry n drives card n+1, adapter n and list n. After a good parse, a
 * Handler moves each pager one banner along every 4 seconds using the static bannerIndex counters.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.BelsaLix.snowfallphotoeffect.R;
import com.ebanx.swipebtn.SwipeButton;
import com.facebook.ads.NativeAdLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.wang.avi.AVLoadingIndicatorView;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStart extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Parsed "data2" entries in reply order. Index n backs card n+1, banner adapter n and the
     * click handlers that open that app's store page. Both parse paths expect it to be empty on
     * entry, and each caller clears it first.
     */
    List<AdItem> adItems = new ArrayList<>();
    /**
     * Parsed "data1" entries. The list is static, so it lives beyond this activity and is shared
     * by every instance; each parse path clears it before refilling it.
     */
    public static List<AdItem> extraApps = new ArrayList<>();
    /**
     * One loader per native ad slot. Each parse replaces the loaders with new AdManager objects,
     * and each loader is handed its own container and card.
     */
    private AdManager adLoader1, adLoader2, adLoader3, adLoader4, adLoader5, adLoader6;
    /**
     * Containers and their wrapping cards are passed to loadNativeAd in pairs, so container n
     * always goes with fbAdCard n.
     */
    private NativeAdLayout nativeAdContainer1, nativeAdContainer2, nativeAdContainer3, nativeAdContainer4, nativeAdContainer5, nativeAdContainer6;
    private CardView fbAdCard1, fbAdCard2, fbAdCard3, fbAdCard4, fbAdCard5, fbAdCard6;
    /**
     * Promoted-app cards. Card n shows data2 entry n-1 and is set GONE when the reply has fewer
     * entries than n.
     */
    CardView adCard1, adCard2, adCard3, adCard4, adCard5, adCard6;
    TextView appName0, appName1, appName2, appName3;
    TextView appDesc0, appDesc1, appDesc2, appDesc3;
    /**
     * Logo views 0 to 5. Picasso fills each one from its entry's app_icon URL and shows imgdflt
     * until the load completes.
     */
    ImageView logo0, logo1, logo2, logo3, logo4, logo5;
    /**
     * Banner image URLs per entry. List n holds the banner_img values of data2 entry n and is the
     * data behind the matching adapter; entries past the sixth get no list.
     */
    List<String> bannerUrls0 = new ArrayList<>();
    List<String> bannerUrls1 = new ArrayList<>();
    List<String> bannerUrls2 = new ArrayList<>();
    List<String> bannerUrls3 = new ArrayList<>();
    List<String> bannerUrls4 = new ArrayList<>();
    List<String> bannerUrls5 = new ArrayList<>();
    /**
     * Repeating scroll task created by fetchAdConfig's reply handler. It is kept in a field so
     * onDestroy can take it off scrollHandler.
     */
    private Runnable bannerScrollTask;
    /**
     * Assigned only after a reply parses. It stays null after a request error, a parse error or
     * the held-reply path, which is why onDestroy wraps its use in a try.
     */
    private Handler scrollHandler;
    /**
     * The last request handed to the queue, kept so onDestroy can cancel a reply still in flight.
     */
    private StringRequest configRequest;

    /**
     * Next position each banner pager scrolls to on a timer tick. A start value of 1 means the
     * first tick moves from the first banner to the second. These are static, so values reached on
     * one visit carry into the next instance.
     */
    public static int bannerIndex0 = 1;
    public static int bannerIndex1 = 1;
    public static int bannerIndex2 = 1;
    public static int bannerIndex3 = 1;
    public static int bannerIndex4 = 1;
    public static int bannerIndex5 = 1;

    /**
     * Shown when fetchAdConfig's request fails or its reply does not parse.
     */
    private TextView errorText;
    /**
     * Visible while the reply is awaited. It is hidden on success, on request failure and on a
     * parse error.
     */
    private AVLoadingIndicatorView loadingIndicator;
    RecyclerView bannerPager0, bannerPager1, bannerPager2, bannerPager3, bannerPager4, bannerPager5;

    /**
     * A reply already in hand. When it is non-null, onCreate parses it directly and makes no
     * network call.
     */
    private String cachedJson;
    TextView appName4, appName5;
    TextView appDesc4, appDesc5;

    /**
     * Six small images that each open the link held in the adcoich_privacy_policy string resource.
     */
    private ImageView adPolicyImage1,adPolicyImage2,adPolicyImage3,adPolicyImage4,adPolicyImage5,adPolicyImage6;
    private ImageView backButton, moreButton;

    /**
     * One adapter per banner pager. Each reads its own bannerUrls list, and tapping any of its
     * items opens the store page of the matching adItems entry.
     */
    Banner0Adapter banner0Adapter;
    Banner1Adapter banner1Adapter;
    Banner2Adapter banner2Adapter;
    Banner3Adapter banner3Adapter;
    Banner4Adapter banner4Adapter;
    Banner5Adapter banner5Adapter;
    @Override
    public void onBackPressed() {
        // finish() marks the activity to close. The default back handling in super closes it as
        // well, so pressing back simply leaves this page.
        finish();
        super.onBackPressed();
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so the title bar is removed
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        SwipeButton swipeButton = findViewById(R.id.swipe_btn);

        swipeButton.setOnStateChangeListener(new com.ebanx.swipebtn.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {
                Intent intent = new Intent(ActivityStart.this, ActivityAds.class);
                startActivity(intent);
                finish();
            }
        });


        errorText = findViewById(R.id.wrong);
        loadingIndicator = findViewById(R.id.loader);
        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.more);
        // The back arrow goes through onBackPressed, so it behaves exactly like the system back
        // key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh popup is built on every tap, anchored to moreButton and inflated from
                // menu_back_act; the listener below decides the action by item id.
                PopupMenu popup = new PopupMenu(ActivityStart.this, moreButton);
                popup.getMenuInflater().inflate(R.menu.menu_back_act, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        // Opens the store developer page built from the devloper_name string. If
                        // no app can handle the link, ActivityNotFoundException is caught and the
                        // tap does nothing.
                        if (id == R.id.more_app) {
                            try {
                                Uri marketUri = Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.devloper_name));
                                Intent myAppsIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                startActivity(myAppsIntent);
                            } catch (ActivityNotFoundException anfe) {
                            }
                        } else if (id == R.id.rate_us) {
                            // Tries the store app's market scheme first. If no activity handles
                            // that scheme, it falls back to the web details page for the same
                            // package name.
                            try {
                                Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                startActivity(marketIntent);
                            } catch (ActivityNotFoundException ex) {
                                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                startActivity(marketIntent);
                            }
                        } else if (id == R.id.share) {
                            // Sharing first writes an image to shared media storage, so it runs
                            // only after the storage permission is granted. A denial leaves the
                            // callback empty and nothing happens.
                            requestStoragePermission(new com.ornach.bitpermission.PermissionListener() {

                                @Override
                                public void onPermissionGranted() {
                                    // Decodes the banner drawable into a Bitmap and inserts it
                                    // into MediaStore images with the title "title". The returned
                                    // content URI string, which is null if the insert fails, is
                                    // handed to Application_class.shareImage.
                                    Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);

                                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), myBitmap, "title", null);
                                    Application_class.shareImage(ActivityStart.this, path);
                                }

                                @Override
                                public void onPermissionDenied(ArrayList<String> ignoredPermissions) {

                                }
                            });
                        } else {
                            // Every other menu id gets the same store link as rate_us: the market
                            // scheme first, then the web page as a fallback.
                            try {
                                Uri marketUri = Uri.parse("market://details?id=" + ActivityStart.this.getPackageName());
                                Intent myAppIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                startActivity(myAppIntent);
                            } catch (ActivityNotFoundException ex) {
                                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + ActivityStart.this.getPackageName());
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                                startActivity(marketIntent);
                            }
                        }
                        // Returning true reports the click as handled for every item, including
                        // ids that only reached the else branch.
                        return true;
                    }
                });
                popup.show();
            }
        });

        // Native ad slots. Six cards and six NativeAdLayout containers are looked up here and
        // later paired by their number.
        fbAdCard1 = findViewById(R.id.fb_ad1);
        fbAdCard2 = findViewById(R.id.fb_ad2);
        fbAdCard3 = findViewById(R.id.fb_ad3);
        fbAdCard4 = findViewById(R.id.fb_ad4);
        fbAdCard5 = findViewById(R.id.fb_ad5);
        fbAdCard6 = findViewById(R.id.fb_ad6);
        nativeAdContainer1 = findViewById(R.id.native_ad_container);
        nativeAdContainer2 = findViewById(R.id.native_ad_container2);
        nativeAdContainer3 = findViewById(R.id.native_ad_container3);
        nativeAdContainer4 = findViewById(R.id.native_ad_container4);
        nativeAdContainer5 = findViewById(R.id.native_ad_container5);
        nativeAdContainer6 = findViewById(R.id.native_ad_container6);
        // Promoted-app cards. Their visibility is set from the count of data2 entries once a reply
        // parses.
        adCard1 = findViewById(R.id.ad_1);
        adCard2 = findViewById(R.id.ad_2);
        adCard3 = findViewById(R.id.ad_3);
        adCard4 = findViewById(R.id.ad_4);
        adCard5 = findViewById(R.id.ad_5);
        adCard6 = findViewById(R.id.ad_6);
        // Views for data2 entry 0: name, description, an install card, the logo and the banner
        // pager. The same group repeats for entries 2 to 5 and then for entry 1, and the number
        // suffix matches the entry index.
        appName0 = findViewById(R.id.app_name);
        appDesc0 = findViewById(R.id.app_desc);
        CardView install0 = findViewById(R.id.install);
        logo0 = findViewById(R.id.logo);
        bannerPager0 = findViewById(R.id.viewpager);
        appName2 = findViewById(R.id.app_name2);
        appDesc2 = findViewById(R.id.app_desc2);
        CardView install2 = findViewById(R.id.install2);
        logo2 = findViewById(R.id.logo2);
        bannerPager2 = findViewById(R.id.viewpager2);
        appName3 = findViewById(R.id.app_name3);
        appDesc3 = findViewById(R.id.app_desc3);
        CardView install3 = findViewById(R.id.install3);
        logo3 = findViewById(R.id.logo3);
        bannerPager3 = findViewById(R.id.viewpager3);
        appName4 = findViewById(R.id.app_name4);
        appDesc4 = findViewById(R.id.app_desc4);
        CardView install4 = findViewById(R.id.install4);
        logo4 = findViewById(R.id.logo4);
        bannerPager4 = findViewById(R.id.viewpager4);
        appName5 = findViewById(R.id.app_name5);
        appDesc5 = findViewById(R.id.app_desc5);
        CardView install5 = findViewById(R.id.install5);
        logo5 = findViewById(R.id.logo5);
        bannerPager5 = findViewById(R.id.viewpager5);
        appName1 = findViewById(R.id.app_name1);
        appDesc1 = findViewById(R.id.app_desc1);
        CardView install1 = findViewById(R.id.install1);
        logo1 = findViewById(R.id.logo1);
        bannerPager1 = findViewById(R.id.viewpager1);
        // Six policy images. Each one gets its own listener, but all six open the same link.
        adPolicyImage1 = findViewById(R.id.ad_coich_container1);
        adPolicyImage2 = findViewById(R.id.ad_coich_container2);
        adPolicyImage3 = findViewById(R.id.ad_coich_container3);
        adPolicyImage4 = findViewById(R.id.ad_coich_container4);
        adPolicyImage5 = findViewById(R.id.ad_coich_container5);
        adPolicyImage6 = findViewById(R.id.ad_coich_container6);

        adPolicyImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bad link or a missing handler throws, and the broad catch swallows it, so the
                // tap has no visible effect.
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
        // Same policy link as adPolicyImage1, with the same silent catch.
        adPolicyImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
        // Same policy link, for the third ad slot.
        adPolicyImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
        // Same policy link, for the fourth ad slot.
        adPolicyImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
        // Same policy link, for the fifth ad slot.
        adPolicyImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
        // Same policy link, for the sixth ad slot.
        adPolicyImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });

        // Adapters are attached before any data arrives. Their lists are empty, so each pager
        // reports zero items until a parse fills the lists and calls notifyDataSetChanged.
        banner0Adapter =  new Banner0Adapter();
        banner1Adapter =  new Banner1Adapter();
        banner2Adapter =  new Banner2Adapter();
        banner3Adapter =  new Banner3Adapter();
        banner4Adapter =  new Banner4Adapter();
        banner5Adapter =  new Banner5Adapter();

        // Horizontal, non-reversed layouts, so each banner list scrolls sideways in reply order.
        // Position 0 is the first banner_img of the entry.
        LinearLayoutManager manager0 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bannerPager0.setLayoutManager(manager0);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bannerPager1.setLayoutManager(manager1);
        LinearLayoutManager manager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bannerPager2.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bannerPager3.setLayoutManager(manager3);
        LinearLayoutManager manager4 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bannerPager4.setLayoutManager(manager4);
        LinearLayoutManager manager5 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bannerPager5.setLayoutManager(manager5);

        // Each pager is tied to its adapter here; from then on the adapter's getItemCount tracks
        // the size of its bannerUrls list.
        bannerPager0.setAdapter(banner0Adapter);
        bannerPager1.setAdapter(banner1Adapter);
        bannerPager2.setAdapter(banner2Adapter);
        bannerPager3.setAdapter(banner3Adapter);
        bannerPager4.setAdapter(banner4Adapter);
        bannerPager5.setAdapter(banner5Adapter);


        // Nested scrolling is turned off for pagers 0 to 2 only. Pagers 3 to 5 keep the default.
        bannerPager0.setNestedScrollingEnabled(false);
        bannerPager1.setNestedScrollingEnabled(false);
        bannerPager2.setNestedScrollingEnabled(false);


        // Each pager gets its own CenterSnapHelper instance; no helper is shared between pagers.
        CenterSnapHelper snapHelper0 = new CenterSnapHelper();
        snapHelper0.attachToRecyclerView(bannerPager0);
        CenterSnapHelper snapHelper1 = new CenterSnapHelper();
        snapHelper1.attachToRecyclerView(bannerPager1);
        CenterSnapHelper snapHelper2 = new CenterSnapHelper();
        snapHelper2.attachToRecyclerView(bannerPager2);
        CenterSnapHelper snapHelper3 = new CenterSnapHelper();
        snapHelper3.attachToRecyclerView(bannerPager3);
        CenterSnapHelper snapHelper4 = new CenterSnapHelper();
        snapHelper4.attachToRecyclerView(bannerPager4);
        CenterSnapHelper snapHelper5 = new CenterSnapHelper();
        snapHelper5.attachToRecyclerView(bannerPager5);


        // With a held reply, every list is emptied and populateAds parses it locally. Otherwise
        // fetchAdConfig requests a fresh reply. Both paths fill the same lists and views, so the
        // rest of the activity does not care which path ran.
        if (cachedJson != null) {
            adItems.clear();
            bannerUrls4.clear();
            bannerUrls5.clear();
            bannerUrls3.clear();
            bannerUrls2.clear();
            bannerUrls0.clear();
            bannerUrls1.clear();
            extraApps.clear();
            populateAds(cachedJson);
        } else {
            fetchAdConfig();
        }

    }

    @Override
    public void onDestroy() {
        // scrollHandler is null when no reply parsed, so removeCallbacks can throw a
        // NullPointerException. The catch turns that case into a no-op. Removing the task stops
        // its self-reposting after the activity is gone.
        try {
            scrollHandler.removeCallbacks(bannerScrollTask);
        } catch (Exception e) {

        }
        // A reply that has not arrived yet is dropped, so it cannot start the banner timer after
        // this point.
        if (configRequest != null) {
            configRequest.cancel();
        }
        // Frees the drawing caches of the six promoted-app cards before the base class tears down
        // the activity.
        adCard1.destroyDrawingCache();
        adCard2.destroyDrawingCache();
        adCard3.destroyDrawingCache();
        adCard4.destroyDrawingCache();
        adCard5.destroyDrawingCache();
        adCard6.destroyDrawingCache();
        super.onDestroy();
    }

    /**
     * Sends this app's package name to the url_ads endpoint and handles the reply later on the
     * listeners. On success it stores the raw text, fills views and lists, attaches card clicks
     * and starts the banner timer. A network error or a malformed reply hides the spinner and
     * shows errorText instead.
     */
    void fetchAdConfig() {
        // The endpoint address comes from the url_ads string resource, so it can change without
        // touching this code.
        String url = getResources().getString(R.string.url_ads);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The raw text is stored before parsing, so ActivitySplash.adResponse
                            // holds the reply even when it later fails to parse.
                            ActivitySplash.adResponse = response;

                            // All lists are emptied first, so a reply replaces earlier data rather
                            // than appending to it.
                            adItems.clear();
                            bannerUrls4.clear();
                            bannerUrls5.clear();
                            bannerUrls3.clear();
                            bannerUrls2.clear();
                            bannerUrls0.clear();
                            bannerUrls1.clear();
                            extraApps.clear();

                            // The reply must be a JSON object with a "data2" array. A missing key,
                            // or a missing field in any entry, throws JSONException and jumps to
                            // the catch; entries before the bad one are already on screen by then.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("data2");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject openxData = jsonArray.getJSONObject(i);
                                AdItem adItem = new AdItem();
                                // Every item stores the total number of data2 entries, not its own
                                // index. For example, with 4 entries every item holds 4, and the
                                // layout step reads it from the first item.
                                adItem.setPosition(jsonArray.length());
                                String name = openxData.getString("app_name");
                                adItem.setName(name);
                                adItem.setPackageName(openxData.getString("package_name"));
                                String logo = openxData.getString("app_icon");
                                adItem.setIconUrl(logo);
                                String desc = openxData.getString("description");
                                adItem.setDescription(desc);
                                // Only entries 0 to 5 have header views. Later entries still go
                                // into adItems but are shown nowhere.
                                if (i == 0) {
                                    appName0.setText(name);
                                    appDesc0.setText(desc);
                                    // Picasso shows imgdflt in logo0 until the image at the
                                    // app_icon URL has loaded.
                                    RequestCreator requestBuilder0 = Picasso.with(ActivityStart.this).load(logo);
                                    requestBuilder0.placeholder(R.drawable.imgdflt);
                                    requestBuilder0.into(logo0);
                                } else if (i == 1) {
                                    appName1.setText(name);
                                    appDesc1.setText(desc);
                                    RequestCreator requestBuilder1 = Picasso.with(ActivityStart.this).load(logo);
                                    requestBuilder1.placeholder(R.drawable.imgdflt);
                                    requestBuilder1.into(logo1);
                                } else if (i == 2) {
                                    appName2.setText(name);
                                    appDesc2.setText(desc);
                                    RequestCreator requestBuilder2 = Picasso.with(ActivityStart.this).load(logo);
                                    requestBuilder2.placeholder(R.drawable.imgdflt);
                                    requestBuilder2.into(logo2);
                                } else if (i == 3) {
                                    appName3.setText(name);
                                    appDesc3.setText(desc);
                                    RequestCreator requestBuilder3 = Picasso.with(ActivityStart.this).load(logo);
                                    requestBuilder3.placeholder(R.drawable.imgdflt);
                                    requestBuilder3.into(logo3);
                                } else if (i == 4) {
                                    appName4.setText(name);
                                    appDesc4.setText(desc);
                                    // Entries 4 and 5 reuse the requestBuilder3 name. Each is a
                                    // local variable inside its own branch, so the names do not
                                    // clash.
                                    RequestCreator requestBuilder3 = Picasso.with(ActivityStart.this).load(logo);
                                    requestBuilder3.placeholder(R.drawable.imgdflt);
                                    requestBuilder3.into(logo4);
                                } else if (i == 5) {
                                    appName5.setText(name);
                                    appDesc5.setText(desc);
                                    RequestCreator requestBuilder3 = Picasso.with(ActivityStart.this).load(logo);
                                    requestBuilder3.placeholder(R.drawable.imgdflt);
                                    requestBuilder3.into(logo5);
                                }

                                // Each entry must carry a "banner" array of objects with a
                                // banner_img URL. The URLs are added to the list whose number
                                // matches the entry index, in array order.
                                JSONArray banners = openxData.getJSONArray("banner");
                                for (int j = 0; j < banners.length(); j++) {
                                    JSONObject banner = banners.getJSONObject(j);
                                    String imgs = banner.getString("banner_img");

                                    if (i == 0) {
                                        bannerUrls0.add(imgs);
                                    } else if (i == 1) {
                                        bannerUrls1.add(imgs);
                                    } else if (i == 2) {
                                        bannerUrls2.add(imgs);
                                    } else if (i == 3) {
                                        bannerUrls3.add(imgs);
                                    } else if (i == 4) {
                                        bannerUrls4.add(imgs);
                                    } else if (i == 5) {
                                        bannerUrls5.add(imgs);
                                    }
                                }
                                adItems.add(adItem);
                                // Card layout follows the entry count k stored in the first item.
                                // Cards 1 to k are shown and the rest are gone, native slots 1 to
                                // k get a fresh loader, and adapters 0 to k-1 are touched. For
                                // example, k = 3 shows adCard1 to adCard3, hides adCard4 to
                                // adCard6 and loads three native slots. A count above 6 shows all
                                // six cards, as only six have views.
                                int position = adItems.get(0).getPosition();
                                // Because every item carries the same count, each pass of the
                                // entry loop takes the same branch and repeats the same visibility
                                // and loader setup.
                                if (position == 0) {
                                    adCard1.setVisibility(View.GONE);
                                    adCard2.setVisibility(View.GONE);
                                    adCard3.setVisibility(View.GONE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);
                                    adCard6.setVisibility(View.GONE);
                                    adLoader1 = new AdManager(ActivityStart.this);
                                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                                } else if (position == 1) {
                                    adLoader1 = new AdManager(ActivityStart.this);
                                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.GONE);
                                    adCard3.setVisibility(View.GONE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);
                                    adCard6.setVisibility(View.GONE);
                                    // With a single entry, only adapter 0 needs to reread its
                                    // list; bannerUrls0 already holds every banner of entry 0 at
                                    // this point.
                                    banner0Adapter.notifyDataSetChanged();

                                } else if (position == 2) {
                                    adLoader1 = new AdManager(ActivityStart.this);
                                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                                    adLoader2 = new AdManager(ActivityStart.this);
                                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.GONE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);
                                    adCard6.setVisibility(View.GONE);
                                    // Adapters are refreshed on every pass. A list that is still
                                    // empty on an early pass is picked up when a later pass fills
                                    // it and notifies again.
                                    banner0Adapter.notifyDataSetChanged();
                                    banner1Adapter.notifyDataSetChanged();
                                } else if (position == 3) {
                                    adLoader1 = new AdManager(ActivityStart.this);
                                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                                    adLoader2 = new AdManager(ActivityStart.this);
                                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                                    adLoader3 = new AdManager(ActivityStart.this);
                                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.VISIBLE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);
                                    adCard6.setVisibility(View.GONE);
                                    banner0Adapter.notifyDataSetChanged();
                                    banner1Adapter.notifyDataSetChanged();
                                    banner2Adapter.notifyDataSetChanged();
                                } else if (position == 4) {
                                    adLoader1 = new AdManager(ActivityStart.this);
                                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                                    adLoader2 = new AdManager(ActivityStart.this);
                                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                                    adLoader3 = new AdManager(ActivityStart.this);
                                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                                    adLoader4 = new AdManager(ActivityStart.this);
                                    adLoader4.loadNativeAd(nativeAdContainer4, fbAdCard4);
                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.VISIBLE);
                                    adCard4.setVisibility(View.VISIBLE);
                                    adCard5.setVisibility(View.GONE);
                                    adCard6.setVisibility(View.GONE);
                                    banner0Adapter.notifyDataSetChanged();
                                    banner1Adapter.notifyDataSetChanged();
                                    banner2Adapter.notifyDataSetChanged();
                                    banner3Adapter.notifyDataSetChanged();
                                } else if (position == 5) {
                                    adLoader1 = new AdManager(ActivityStart.this);
                                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                                    adLoader2 = new AdManager(ActivityStart.this);
                                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                                    adLoader3 = new AdManager(ActivityStart.this);
                                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                                    adLoader4 = new AdManager(ActivityStart.this);
                                    adLoader4.loadNativeAd(nativeAdContainer4, fbAdCard4);
                                    adLoader5 = new AdManager(ActivityStart.this);
                                    adLoader5.loadNativeAd(nativeAdContainer5, fbAdCard5);
                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.VISIBLE);
                                    adCard6.setVisibility(View.GONE);
                                    adCard4.setVisibility(View.VISIBLE);
                                    adCard5.setVisibility(View.VISIBLE);
                                    banner0Adapter.notifyDataSetChanged();
                                    banner1Adapter.notifyDataSetChanged();
                                    banner2Adapter.notifyDataSetChanged();
                                    banner3Adapter.notifyDataSetChanged();
                                    banner4Adapter.notifyDataSetChanged();
                                } else if (position >= 6) {
                                    adLoader1 = new AdManager(ActivityStart.this);
                                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                                    adLoader2 = new AdManager(ActivityStart.this);
                                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                                    adLoader3 = new AdManager(ActivityStart.this);
                                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                                    adLoader4 = new AdManager(ActivityStart.this);
                                    adLoader4.loadNativeAd(nativeAdContainer4, fbAdCard4);
                                    adLoader5 = new AdManager(ActivityStart.this);
                                    adLoader5.loadNativeAd(nativeAdContainer5, fbAdCard5);
                                    adLoader6 = new AdManager(ActivityStart.this);
                                    adLoader6.loadNativeAd(nativeAdContainer6, fbAdCard6);
                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.VISIBLE);
                                    adCard4.setVisibility(View.VISIBLE);
                                    adCard5.setVisibility(View.VISIBLE);
                                    adCard6.setVisibility(View.VISIBLE);
                                    banner0Adapter.notifyDataSetChanged();
                                    banner1Adapter.notifyDataSetChanged();
                                    banner2Adapter.notifyDataSetChanged();
                                    banner3Adapter.notifyDataSetChanged();
                                    banner4Adapter.notifyDataSetChanged();
                                    banner5Adapter.notifyDataSetChanged();
                                }
                            }
                            // Hidden once all "data2" entries parsed. A parse error before this
                            // point hides it in the catch below.
                            loadingIndicator.setVisibility(View.GONE);

                            // The "data1" array of extra apps goes only into the static extraApps
                            // list. It is read after data2 is shown, so a missing data1 key throws
                            // before the click setup below: errorText then appears and the cards
                            // get no tap handlers.
                            JSONArray extraArray = jsonObject.getJSONArray("data1");
                            for (int i = 0; i < extraArray.length(); i++) {
                                JSONObject extraObject = extraArray.getJSONObject(i);
                                AdItem adItem = new AdItem();
                                adItem.setName(extraObject.getString("app_name"));
                                adItem.setPackageName(extraObject.getString("package_name"));
                                adItem.setIconUrl(extraObject.getString("app_icon"));
                                adItem.setDescription(extraObject.getString("description"));
                                extraApps.add(adItem);
                            }

                            // Each card opens the store web page for the package at its own index.
                            // The item is looked up at tap time, and an index past adItems' size
                            // throws IndexOutOfBoundsException, which the catch swallows.
                            adCard1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                                + adItems.get(0).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                            // Card 2 opens the store page of entry 1.
                            adCard2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                                + adItems.get(1).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });

                            // Card 3 opens the store page of entry 2.
                            adCard3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                                + adItems.get(2).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });

                            // Card 4 opens the store page of entry 3.
                            adCard4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                                + adItems.get(3).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                            // Card 5 opens the store page of entry 4.
                            adCard5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                                + adItems.get(4).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                            // Card 6 opens the store page of entry 5.
                            adCard6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                                + adItems.get(5).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });

                        } catch (JSONException e) {
                            // Returning here also skips creating scrollHandler, so a malformed
                            // reply means no automatic banner movement. It shows the error text as
                            // a failed request does.
                            e.printStackTrace();
                            loadingIndicator.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            return;
                        }
                        try {
                            // new Handler() binds to the current thread's looper. Volley delivers
                            // responses on the main thread, so the scroll task also runs there and
                            // may safely call view methods.
                            scrollHandler = new Handler();
                            // Advances every banner list by one item every 4 seconds, wrapping at the end
                            bannerScrollTask = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Wraps once the index reaches the list size. For example,
                                        // with 3 banners the ticks move to 1, 2, 0, 1, 2, 0 and so
                                        // on. An index carried over from a longer list wraps at
                                        // once.
                                        if (bannerIndex0 >= bannerUrls0.size()) {
                                            bannerIndex0 = 0;
                                            bannerPager0.smoothScrollToPosition(bannerIndex0);
                                        } else {
                                            bannerPager0.smoothScrollToPosition(bannerIndex0);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Each pager is scrolled in its own try, so a failure on one
                                    // pager does not skip the others or the repost at the end.
                                    try {
                                        if (bannerIndex1 >= bannerUrls1.size()) {
                                            bannerIndex1 = 0;
                                            bannerPager1.smoothScrollToPosition(bannerIndex1);
                                        } else {
                                            bannerPager1.smoothScrollToPosition(bannerIndex1);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Pager 2 follows the same wrap rule, using bannerUrls2 and
                                    // bannerIndex2.
                                    try {
                                        if (bannerIndex2 >= bannerUrls2.size()) {
                                            bannerIndex2 = 0;
                                            bannerPager2.smoothScrollToPosition(bannerIndex2);
                                        } else {
                                            bannerPager2.smoothScrollToPosition(bannerIndex2);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Pager 3 follows the same wrap rule, using bannerUrls3 and
                                    // bannerIndex3.
                                    try {
                                        if (bannerIndex3 >= bannerUrls3.size()) {
                                            bannerIndex3 = 0;
                                            bannerPager3.smoothScrollToPosition(bannerIndex3);
                                        } else {
                                            bannerPager3.smoothScrollToPosition(bannerIndex3);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Pager 4 follows the same wrap rule, using bannerUrls4 and
                                    // bannerIndex4.
                                    try {
                                        if (bannerIndex4 >= bannerUrls4.size()) {
                                            bannerIndex4 = 0;
                                            bannerPager4.smoothScrollToPosition(bannerIndex4);
                                        } else {
                                            bannerPager4.smoothScrollToPosition(bannerIndex4);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Pager 5 follows the same wrap rule. An empty list resets the
                                    // index to 0 on every tick.
                                    try {
                                        if (bannerIndex5 >= bannerUrls5.size()) {
                                            bannerIndex5 = 0;
                                            bannerPager5.smoothScrollToPosition(bannerIndex5);
                                        } else {
                                            bannerPager5.smoothScrollToPosition(bannerIndex5);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Indexes advance only after the scroll, so each tick targets
                                    // the position computed on the previous tick.
                                    bannerIndex0++;
                                    bannerIndex1++;
                                    bannerIndex2++;
                                    bannerIndex3++;
                                    bannerIndex4++;
                                    bannerIndex5++;
                                    // Reposting from inside run keeps the cycle going every 4000
                                    // ms until onDestroy removes the task.
                                    scrollHandler.postDelayed(this, 4000);
                                }
                            };
                            // The first move comes 4 seconds after the reply has been parsed.
                            scrollHandler.postDelayed(bannerScrollTask, 4000);
                        } catch (Exception e) {
                            // If setting up the timer fails, the spinner is hidden and the page
                            // stays without automatic scrolling.
                            loadingIndicator.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as no connection, a timeout or an error status,
                        // ends the wait and shows errorText. The request is not retried here.
                        loadingIndicator.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());
                return params;
            }
        };

        // The request goes to the app-wide queue. The reply is handled later in the listeners
        // above, unless onDestroy has cancelled it.
        configRequest = stringRequest;
        Application_class.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Parses a reply already in hand into the page, following the same steps as fetchAdConfig's
     * listener. It neither clears the lists nor stores the reply, because onCreate clears them
     * first. A parse error returns silently with errorText still hidden, and the timer runs on a
     * local Handler.
     */
    void populateAds(String response) {
        try {
            // The spinner is hidden before parsing starts, since no network wait is involved on
            // this path.
            loadingIndicator.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("data2");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject openxData = jsonArray.getJSONObject(i);
                AdItem adItem = new AdItem();
                // As in fetchAdConfig, every item stores the total entry count, and the layout
                // below reads that count from item 0.
                adItem.setPosition(jsonArray.length());
                String name = openxData.getString("app_name");
                adItem.setName(name);
                adItem.setPackageName(openxData.getString("package_name"));
                String logo = openxData.getString("app_icon");
                adItem.setIconUrl(logo);
                String desc = openxData.getString("description");
                adItem.setDescription(desc);
                if (i == 0) {
                    appName0.setText(name);
                    appDesc0.setText(desc);
                    RequestCreator requestBuilder0 = Picasso.with(this).load(logo);
                    requestBuilder0.placeholder(R.drawable.imgdflt);
                    requestBuilder0.into(logo0);
                } else if (i == 1) {
                    appName1.setText(name);
                    appDesc1.setText(desc);
                    RequestCreator requestBuilder1 = Picasso.with(this).load(logo);
                    requestBuilder1.placeholder(R.drawable.imgdflt);
                    requestBuilder1.into(logo1);
                } else if (i == 2) {
                    appName2.setText(name);
                    appDesc2.setText(desc);
                    RequestCreator requestBuilder2 = Picasso.with(this).load(logo);
                    requestBuilder2.placeholder(R.drawable.imgdflt);
                    requestBuilder2.into(logo2);
                } else if (i == 3) {
                    appName3.setText(name);
                    appDesc3.setText(desc);
                    RequestCreator requestBuilder3 = Picasso.with(this).load(logo);
                    requestBuilder3.placeholder(R.drawable.imgdflt);
                    requestBuilder3.into(logo3);
                } else if (i == 4) {
                    appName4.setText(name);
                    appDesc4.setText(desc);
                    RequestCreator requestBuilder3 = Picasso.with(this).load(logo);
                    requestBuilder3.placeholder(R.drawable.imgdflt);
                    requestBuilder3.into(logo4);
                } else if (i == 5) {
                    appName5.setText(name);
                    appDesc5.setText(desc);
                    RequestCreator requestBuilder3 = Picasso.with(this).load(logo);
                    requestBuilder3.placeholder(R.drawable.imgdflt);
                    requestBuilder3.into(logo5);
                }

                // Banner URLs are sorted into lists by entry index, so entry 2's images go into
                // bannerUrls2 and feed pager 2.
                JSONArray banners = openxData.getJSONArray("banner");
                for (int j = 0; j < banners.length(); j++) {
                    JSONObject banner = banners.getJSONObject(j);
                    String imgs = banner.getString("banner_img");

                    if (i == 0) {
                        bannerUrls0.add(imgs);
                    } else if (i == 1) {
                        bannerUrls1.add(imgs);
                    } else if (i == 2) {
                        bannerUrls2.add(imgs);
                    } else if (i == 3) {
                        bannerUrls3.add(imgs);
                    } else if (i == 4) {
                        bannerUrls4.add(imgs);
                    } else if (i == 5) {
                        bannerUrls5.add(imgs);
                    }
                }
                adItems.add(adItem);
                // Same count-driven layout as in fetchAdConfig: for k entries, cards 1 to k are
                // shown, k native slots get loaders and adapters 0 to k-1 are refreshed.
                int position = adItems.get(0).getPosition();
                if (position == 0) {
                    adCard1.setVisibility(View.GONE);
                    adCard2.setVisibility(View.GONE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);
                    adCard6.setVisibility(View.GONE);
                    adLoader1 = new AdManager(ActivityStart.this);
                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                } else if (position == 1) {
                    adLoader1 = new AdManager(ActivityStart.this);
                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.GONE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);
                    adCard6.setVisibility(View.GONE);
                    banner0Adapter.notifyDataSetChanged();

                } else if (position == 2) {
                    adLoader1 = new AdManager(ActivityStart.this);
                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(ActivityStart.this);
                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);
                    adCard6.setVisibility(View.GONE);
                    banner0Adapter.notifyDataSetChanged();
                    banner1Adapter.notifyDataSetChanged();
                } else if (position == 3) {
                    adLoader1 = new AdManager(ActivityStart.this);
                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(ActivityStart.this);
                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                    adLoader3 = new AdManager(ActivityStart.this);
                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);
                    adCard6.setVisibility(View.GONE);
                    banner0Adapter.notifyDataSetChanged();
                    banner1Adapter.notifyDataSetChanged();
                    banner2Adapter.notifyDataSetChanged();
                } else if (position == 4) {
                    adLoader1 = new AdManager(ActivityStart.this);
                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(ActivityStart.this);
                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                    adLoader3 = new AdManager(ActivityStart.this);
                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                    adLoader4 = new AdManager(ActivityStart.this);
                    adLoader4.loadNativeAd(nativeAdContainer4, fbAdCard4);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.VISIBLE);
                    adCard5.setVisibility(View.GONE);
                    adCard6.setVisibility(View.GONE);
                    banner0Adapter.notifyDataSetChanged();
                    banner1Adapter.notifyDataSetChanged();
                    banner2Adapter.notifyDataSetChanged();
                    banner3Adapter.notifyDataSetChanged();
                } else if (position == 5) {
                    adLoader1 = new AdManager(ActivityStart.this);
                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(ActivityStart.this);
                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                    adLoader3 = new AdManager(ActivityStart.this);
                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                    adLoader4 = new AdManager(ActivityStart.this);
                    adLoader4.loadNativeAd(nativeAdContainer4, fbAdCard4);
                    adLoader5 = new AdManager(ActivityStart.this);
                    adLoader5.loadNativeAd(nativeAdContainer5, fbAdCard5);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.VISIBLE);
                    adCard5.setVisibility(View.VISIBLE);
                    adCard6.setVisibility(View.GONE);
                    banner0Adapter.notifyDataSetChanged();
                    banner1Adapter.notifyDataSetChanged();
                    banner2Adapter.notifyDataSetChanged();
                    banner3Adapter.notifyDataSetChanged();
                    banner4Adapter.notifyDataSetChanged();
                } else if (position >= 6) {
                    adLoader1 = new AdManager(ActivityStart.this);
                    adLoader1.loadNativeAd(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(ActivityStart.this);
                    adLoader2.loadNativeAd(nativeAdContainer2, fbAdCard2);
                    adLoader3 = new AdManager(ActivityStart.this);
                    adLoader3.loadNativeAd(nativeAdContainer3, fbAdCard3);
                    adLoader4 = new AdManager(ActivityStart.this);
                    adLoader4.loadNativeAd(nativeAdContainer4, fbAdCard4);
                    adLoader5 = new AdManager(ActivityStart.this);
                    adLoader5.loadNativeAd(nativeAdContainer5, fbAdCard5);
                    adLoader6 = new AdManager(ActivityStart.this);
                    adLoader6.loadNativeAd(nativeAdContainer6, fbAdCard6);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.VISIBLE);
                    adCard5.setVisibility(View.VISIBLE);
                    adCard6.setVisibility(View.VISIBLE);
                    banner0Adapter.notifyDataSetChanged();
                    banner1Adapter.notifyDataSetChanged();
                    banner2Adapter.notifyDataSetChanged();
                    banner3Adapter.notifyDataSetChanged();
                    banner4Adapter.notifyDataSetChanged();
                    banner5Adapter.notifyDataSetChanged();
                }
            }

            // Extra apps go only into the static extraApps list. A missing "data1" key throws
            // before the card click handlers below are set.
            JSONArray extraArray = jsonObject.getJSONArray("data1");
            for (int i = 0; i < extraArray.length(); i++) {
                JSONObject extraObject = extraArray.getJSONObject(i);
                AdItem adItem = new AdItem();
                adItem.setName(extraObject.getString("app_name"));
                adItem.setPackageName(extraObject.getString("package_name"));
                adItem.setIconUrl(extraObject.getString("app_icon"));
                adItem.setDescription(extraObject.getString("description"));
                extraApps.add(adItem);
            }

            // Card taps read adItems at tap time, so they see whatever entries the parse stored;
            // taps past the list size are swallowed.
            adCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(0).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
            // Card 2 opens the store page of entry 1.
            adCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(1).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });

            // Card 3 opens the store page of entry 2.
            adCard3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(2).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });

            // Card 4 opens the store page of entry 3.
            adCard4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(3).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
            // Card 5 opens the store page of entry 4.
            adCard5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(4).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
            // Card 6 opens the store page of entry 5.
            adCard6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(5).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });

        } catch (JSONException e) {
            // Unlike the network path, a parse error here leaves errorText hidden and starts no
            // timer.
            e.printStackTrace();
            return;
        }
        try {
            // The Handler is a final local, so the anonymous task can repost itself through it
            // every 4000 ms.
            final Handler handle = new Handler();
            // Advances every banner list by one item every 4 seconds, wrapping at the end
            handle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the same wrap rule as fetchAdConfig's task: an index at or past the
                    // list size resets to 0 before the scroll.
                    try {
                        if (bannerIndex0 >= bannerUrls0.size()) {
                            bannerIndex0 = 0;
                            bannerPager0.smoothScrollToPosition(bannerIndex0);
                        } else {
                            bannerPager0.smoothScrollToPosition(bannerIndex0);
                        }
                    } catch (Exception e) {

                    }
                    // Pager 1 is handled in its own try, so a failure on pager 0 does not stop it.
                    try {
                        if (bannerIndex1 >= bannerUrls1.size()) {
                            bannerIndex1 = 0;
                            bannerPager1.smoothScrollToPosition(bannerIndex1);
                        } else {
                            bannerPager1.smoothScrollToPosition(bannerIndex1);
                        }
                    } catch (Exception e) {

                    }
                    // Pager 2 follows the same rule, using bannerUrls2 and bannerIndex2.
                    try {
                        if (bannerIndex2 >= bannerUrls2.size()) {
                            bannerIndex2 = 0;
                            bannerPager2.smoothScrollToPosition(bannerIndex2);
                        } else {
                            bannerPager2.smoothScrollToPosition(bannerIndex2);
                        }
                    } catch (Exception e) {

                    }
                    // Pager 3 follows the same rule, using bannerUrls3 and bannerIndex3.
                    try {
                        if (bannerIndex3 >= bannerUrls3.size()) {
                            bannerIndex3 = 0;
                            bannerPager3.smoothScrollToPosition(bannerIndex3);
                        } else {
                            bannerPager3.smoothScrollToPosition(bannerIndex3);
                        }
                    } catch (Exception e) {

                    }
                    // Pager 4 follows the same rule, using bannerUrls4 and bannerIndex4.
                    try {
                        if (bannerIndex4 >= bannerUrls4.size()) {
                            bannerIndex4 = 0;
                            bannerPager4.smoothScrollToPosition(bannerIndex4);
                        } else {
                            bannerPager4.smoothScrollToPosition(bannerIndex4);
                        }
                    } catch (Exception e) {

                    }
                    // Pager 5 follows the same rule, using bannerUrls5 and bannerIndex5.
                    try {
                        if (bannerIndex5 >= bannerUrls5.size()) {
                            bannerIndex5 = 0;
                            bannerPager5.smoothScrollToPosition(bannerIndex5);
                        } else {
                            bannerPager5.smoothScrollToPosition(bannerIndex5);
                        }
                    } catch (Exception e) {

                    }


                    // All six counters advance together after the scrolls, whether or not their
                    // pager moved.
                    bannerIndex0++;
                    bannerIndex1++;
                    bannerIndex2++;
                    bannerIndex3++;
                    bannerIndex4++;
                    bannerIndex5++;
                    // Reposts the same task object, so exactly one pending tick exists for this
                    // timer at any time.
                    handle.postDelayed(this, 4000);
                }
            }, 4000);
        } catch (Exception e) {

        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through BitPermission. The result arrives later on the given
     * listener as granted or denied, and the caller's work happens there.
     */
    private void requestStoragePermission(com.ornach.bitpermission.PermissionListener permissionListener) {
        com.ornach.bitpermission.BitPermission.Builder builder = com.ornach.bitpermission.BitPermission.with(this);
        builder.setPermissionListener(permissionListener);
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.build().request();
    }

    /**
     * Adapter for pager 0. It shows one item per URL in bannerUrls0, each drawn both sharp and
     * blurred, and any tap opens entry 0's store page.
     */
    class Banner0Adapter extends RecyclerView.Adapter<Banner0Adapter.Banner0Holder> {


        /**
         * RecyclerView only passes positions below getItemCount, so get(position) stays inside
         * bannerUrls0.
         */
        @Override
        public void onBindViewHolder(Banner0Holder holder, int position) {
            // Each URL is loaded twice: plainly into image, and through a second builder with an
            // extra BlurTransformation step into blurImage.
            RequestCreator requestBuilder = Picasso.with(getApplicationContext()).load(bannerUrls0.get(position));
            requestBuilder.placeholder(R.drawable.imgdflt);
            requestBuilder.into(holder.image);
            RequestCreator requestBuilder2 = Picasso.with(getApplicationContext()).load(bannerUrls0.get(position));
            requestBuilder2.placeholder(R.drawable.imgdflt);
            // The blurred copy uses radius 20, which is the only difference from the sharp load
            // above.
            requestBuilder2.transform(new BlurTransformation(ActivityStart.this, 20));
            requestBuilder2.into(holder.blurImage);
            // A new listener is set on every bind. It opens entry 0's page whichever banner was
            // tapped; if adItems is empty, the lookup throws and the catch ignores the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(0).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
        }


        @Override
        public Banner0Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = getLayoutInflater().inflate(R.layout.ad_banner, parent, false);
            return new Banner0Holder(view);
        }

        @Override
        public int getItemCount() {
            // The item count follows the list, so an entry with no banners yields an empty pager.
            return bannerUrls0.size();
        }

        /**
         * Holds the sharp and blurred image views found in the ad_banner layout.
         */
        public class Banner0Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView blurImage;

            public Banner0Holder(View itemView) {
                super(itemView);
                // The holder is marked not recyclable, so RecyclerView does not reuse it for
                // another position.
                setIsRecyclable(false);
                image = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }

        }
    }


    /**
     * Adapter for pager 1, reading bannerUrls1. Taps open entry 1's store page.
     */
    class Banner1Adapter extends RecyclerView.Adapter<Banner1Adapter.Banner1Holder> {


        @Override
        public void onBindViewHolder(Banner1Holder holder, int position) {
            RequestCreator requestBuilder = Picasso.with(getApplicationContext()).load(bannerUrls1.get(position));
            requestBuilder.placeholder(R.drawable.imgdflt);
            requestBuilder.into(holder.image);
            // Second load of the same URL, blurred with radius 20 into the background view.
            RequestCreator requestBuilder2 = Picasso.with(getApplicationContext()).load(bannerUrls1.get(position));
            requestBuilder2.placeholder(R.drawable.imgdflt);
            requestBuilder2.transform(new BlurTransformation(ActivityStart.this, 20));
            requestBuilder2.into(holder.blurImage);

            // Every banner of this pager links to adItems entry 1, whatever its position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(1).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
        }


        @Override
        public Banner1Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Same ad_banner item layout as the other pagers, inflated without attaching to the
            // parent.
            View view = getLayoutInflater().inflate(R.layout.ad_banner, parent, false);
            return new Banner1Holder(view);
        }

        @Override
        public int getItemCount() {
            // Empty until a parse fills bannerUrls1 and notifies this adapter.
            return bannerUrls1.size();
        }

        public class Banner1Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView blurImage;

            public Banner1Holder(View itemView) {
                super(itemView);
                // The holder is marked not recyclable, like the holders of the other pagers.
                setIsRecyclable(false);
                image = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }

        }
    }


    /**
     * Adapter for pager 2, reading bannerUrls2. Taps open entry 2's store page.
     */
    class Banner2Adapter extends RecyclerView.Adapter<Banner2Adapter.Banner2Holder> {


        @Override
        public void onBindViewHolder(Banner2Holder holder, int position) {
            RequestCreator requestBuilder = Picasso.with(getApplicationContext()).load(bannerUrls2.get(position));
            requestBuilder.placeholder(R.drawable.imgdflt);
            requestBuilder.into(holder.image);
            RequestCreator requestBuilder2 = Picasso.with(getApplicationContext()).load(bannerUrls2.get(position));
            requestBuilder2.placeholder(R.drawable.imgdflt);
            // Blur radius 20, matching the other pagers.
            requestBuilder2.transform(new BlurTransformation(ActivityStart.this, 20));
            requestBuilder2.into(holder.blurImage);
            // Every banner here links to adItems entry 2. A tap with fewer than three items throws
            // and is ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(2).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
        }

        @Override
        public Banner2Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner, parent, false);
            return new Banner2Holder(view);
        }

        @Override
        public int getItemCount() {
            // The item count follows bannerUrls2.
            return bannerUrls2.size();
        }

        public class Banner2Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView blurImage;

            public Banner2Holder(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                image = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }

        }
    }

    /**
     * Adapter for pager 3, reading bannerUrls3. Taps open entry 3's store page.
     */
    class Banner3Adapter extends RecyclerView.Adapter<Banner3Adapter.Banner3Holder> {


        @Override
        public void onBindViewHolder(Banner3Holder holder, int position) {
            RequestCreator requestBuilder = Picasso.with(getApplicationContext()).load(bannerUrls3.get(position));
            requestBuilder.placeholder(R.drawable.imgdflt);
            requestBuilder.into(holder.image);
            RequestCreator requestBuilder2 = Picasso.with(getApplicationContext()).load(bannerUrls3.get(position));
            requestBuilder2.placeholder(R.drawable.imgdflt);
            // Blur radius 20 for the background copy.
            requestBuilder2.transform(new BlurTransformation(ActivityStart.this, 20));
            requestBuilder2.into(holder.blurImage);
            // Every banner here links to adItems entry 3.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(3).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
        }

        @Override
        public Banner3Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner, parent, false);
            return new Banner3Holder(view);
        }

        @Override
        public int getItemCount() {
            // The item count follows bannerUrls3.
            return bannerUrls3.size();
        }

        public class Banner3Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView blurImage;

            public Banner3Holder(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                image = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }

        }
    }

    /**
     * Adapter for pager 4, reading bannerUrls4. Taps open entry 4's store page.
     */
    class Banner4Adapter extends RecyclerView.Adapter<Banner4Adapter.Banner4Holder> {


        @Override
        public void onBindViewHolder(Banner4Holder holder, int position) {
            RequestCreator requestBuilder = Picasso.with(getApplicationContext()).load(bannerUrls4.get(position));
            requestBuilder.placeholder(R.drawable.imgdflt);
            requestBuilder.into(holder.image);
            RequestCreator requestBuilder2 = Picasso.with(getApplicationContext()).load(bannerUrls4.get(position));
            requestBuilder2.placeholder(R.drawable.imgdflt);
            // Blur radius 20 for the background copy.
            requestBuilder2.transform(new BlurTransformation(ActivityStart.this, 20));
            requestBuilder2.into(holder.blurImage);
            // Every banner here links to adItems entry 4.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(4).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
        }

        @Override
        public Banner4Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner, parent, false);
            return new Banner4Holder(view);
        }

        @Override
        public int getItemCount() {
            // The item count follows bannerUrls4.
            return bannerUrls4.size();
        }

        public class Banner4Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView blurImage;

            public Banner4Holder(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                image = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }

        }
    }


    /**
     * Adapter for pager 5, reading bannerUrls5. Taps open entry 5's store page, the last entry
     * with views.
     */
    class Banner5Adapter extends RecyclerView.Adapter<Banner5Adapter.Banner5Holder> {


        @Override
        public void onBindViewHolder(Banner5Holder holder, int position) {
            RequestCreator requestBuilder = Picasso.with(getApplicationContext()).load(bannerUrls5.get(position));
            requestBuilder.placeholder(R.drawable.imgdflt);
            requestBuilder.into(holder.image);
            RequestCreator requestBuilder2 = Picasso.with(getApplicationContext()).load(bannerUrls5.get(position));
            requestBuilder2.placeholder(R.drawable.imgdflt);
            // Blur radius 20 for the background copy.
            requestBuilder2.transform(new BlurTransformation(ActivityStart.this, 20));
            requestBuilder2.into(holder.blurImage);
            // Every banner here links to adItems entry 5.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + adItems.get(5).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception ignored) {

                    }
                }
            });
        }

        @Override
        public Banner5Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner, parent, false);
            return new Banner5Holder(view);
        }

        @Override
        public int getItemCount() {
            // The item count follows bannerUrls5, which stays empty when the reply has fewer than
            // six entries.
            return bannerUrls5.size();
        }


        public class Banner5Holder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView blurImage;

            public Banner5Holder(View itemView) {
                super(itemView);
                // The holder is marked not recyclable, so each position keeps its own holder.
                setIsRecyclable(false);
                image = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }

        }
    }
}
