/*
 * Shows a three-column grid of promoted apps, built from the JSON that the splash screen cached in
 * ActivitySplash.adResponse, or from a fresh POST to the same ad URL when that cache is null or
 * empty. loadApps and fetchAppList parse the response the same way and append into the shared apps
 * list, which AppAdapter reads by position. The activity runs in one of two modes, chosen once in
 * onCreate from the "panel" intent extra. Panel 3 reads the "data3" array, hides the bottom bar
 * and lets back simply finish. Any other value reads "data1", shows the bottom bar and needs a
 * double back press that goes to the home screen. Tapping a cell plays a zoom and a spinner, then
 * opens that app's store page; the bar and popup menu offer rating, sharing a banner image after a
 * storage permission request, more apps and exit.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.BelsaLix.snowfallphotoeffect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBack extends AppCompatActivity {

    TextView exitText, shareText, rateUsText;
    ImageView backButton;
    ImageView moreButton;
    AppAdapter adapter;
    private LinearLayout bottomBar;
    private RecyclerView appList;
    /**
     * Items are only appended here, by loadApps or fetchAppList, and are never cleared. AppAdapter
     * reads them by position, so the adapter must be notified after each batch of additions.
     */
    private List<AdItem> apps = new ArrayList<>();
    /**
     * Stays 2 unless the intent carries panel 3. Every mode check in this class tests only for 3,
     * so 2 and any other value behave alike.
     */
    int panel = 2;

    /**
     * Network fallback for when the splash screen left no cached response. Volley delivers its
     * listeners on the main thread, which is where apps is changed and the adapter notified.
     */
    void fetchAppList() {
        String apiUrl = getResources().getString(R.string.url_ads);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array;
                    // Same key choice as loadApps: panel 3 reads "data3" and anything else reads
                    // "data1".
                    if (panel == 3) {
                        array = object.getJSONArray("data3");
                    } else {
                        array = object.getJSONArray("data1");
                    }
                    // Each entry needs the string keys app_name, package_name and app_icon. A
                    // missing key throws JSONException and jumps to the catch, so entries already
                    // added stay in apps but the adapter is not notified there.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        AdItem appInfo = new AdItem();
                        appInfo.setName(jsonObject.getString("app_name"));
                        appInfo.setPackageName(jsonObject.getString("package_name"));
                        appInfo.setIconUrl(jsonObject.getString("app_icon"));
                        apps.add(appInfo);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error", e.getMessage());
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
                params.put("package_name", ActivityBack.this.getPackageName());
                return params;
            }
        };
        Application_class.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Armed by the first back press outside panel 3 and cleared by the runnable posted after the
     * toast.
     */
    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {

        if (panel == 3) {
            super.onBackPressed();
        } else {

            if (backPressedOnce) {
                Intent homeIntent = new Intent();
                homeIntent.setAction(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
                return;
            }
            this.backPressedOnce = true;

            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);

            // A bare TextView replaces the default toast layout: white bold 15sp text with padding
            // on the tv_background drawable.
            TextView toastContent = new TextView(this);

            toastContent.setTextColor(Color.parseColor("#ffffff"));
            toastContent.setText("Press Back Again To Exit...");
            toastContent.setTextSize(15);
            toastContent.setPadding(35, 25, 35, 25);
            toastContent.setBackgroundResource(R.drawable.tv_background);
            toastContent.setTypeface(null, Typeface.BOLD);

            toast.setView(toastContent);
            // This later call replaces the LENGTH_LONG set above, so the toast uses the short
            // duration.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();

            // a second back press within two seconds leaves to the home screen
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);
        // Comparing against the literal 3 means a missing extra, read as 0, keeps the default
        // panel 2.
        if (3 == getIntent().getIntExtra("panel", 0)) {
            panel = 3;
        }
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        if (panel == 3) {
            bottomBar.setVisibility(View.GONE);
        }
        appList = (RecyclerView) findViewById(R.id.app_list);
        // Three cells per row, so for example 7 items fill two full rows plus one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        appList.setLayoutManager(layoutManager);
        adapter = new AppAdapter();
        appList.setAdapter(adapter);
        // reuse the response cached by the splash screen when there is one
        if (ActivitySplash.adResponse != null && !ActivitySplash.adResponse.equalsIgnoreCase("")) {
            loadApps(ActivitySplash.adResponse);
        } else {
            fetchAppList();
        }
        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.more);
        shareText = (TextView) findViewById(R.id.share);
        rateUsText = (TextView) findViewById(R.id.rate_us);
        exitText = (TextView) findViewById(R.id.exit);
        // Exit opens the home screen instead of finishing, so this activity stays in the back
        // stack.
        exitText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent homeIntent = new Intent();
                homeIntent.setAction(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rateUsText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // The market: scheme is tried first so a store app handles it. If no activity
                // resolves it, ActivityNotFoundException switches to the web store page for the
                // same package.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage write permission is asked for first because the banner is saved into the
                // shared MediaStore images collection before it is shared. A denial does nothing.
                requestStoragePermission(new com.ornach.bitpermission.PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                        // insertImage stores a copy of the decoded banner and returns its content
                        // URI as a string. That string is what gets shared.
                        String imageurl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title",null);
                        Application_class.shareImage(ActivityBack.this,imageurl);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                });
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the more button and rebuilt on every click from
                // menu_back_acivity.
                PopupMenu popupMenu = new PopupMenu(ActivityBack.this, moreButton);
                popupMenu.getMenuInflater().inflate(R.menu.menu_back_acivity, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // rate_us and share are the same ids used by the bottom bar views, and
                        // their branches repeat those actions. Any unmatched id falls to the
                        // default branch, which opens the same rating page as rate_us.
                        switch (item.getItemId()) {
                            case R.id.rate_us:
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                                break;
                            case R.id.more_app:
                                try {
                                    // The developer page is keyed by the devloper_name string
                                    // resource. If nothing can open it, the tap is ignored.
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.devloper_name));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ignored) {
                                }

                                break;
                            case R.id.share:
                                requestStoragePermission(new com.ornach.bitpermission.PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                                        String imageurl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title",null);
                                        Application_class.shareImage(ActivityBack.this,imageurl);
                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> arrayList) {

                                    }
                                });
                                break;
                            default:
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                        }
                        // Returning true marks every menu click as handled.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

    }

    /**
     * Parses an already-received response synchronously; onCreate uses it with the splash cache.
     * The expected shape is an object holding data1 and data3 arrays of app objects. For example,
     * panel 2 with a data1 of 6 entries adds 6 items, which fill two rows of the grid.
     */
    void loadApps(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array;
            if (panel == 3) {
                array = object.getJSONArray("data3");
            } else {
                array = object.getJSONArray("data1");
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                AdItem appInfo = new AdItem();
                appInfo.setName(jsonObject.getString("app_name"));
                appInfo.setPackageName(jsonObject.getString("package_name"));
                appInfo.setIconUrl(jsonObject.getString("app_icon"));
                apps.add(appInfo);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Error", e.getMessage());
        }
    }

    /**
     * Builds a BitPermission request for WRITE_EXTERNAL_STORAGE and gives it the caller's listener
     * for the outcome. Each call builds and sends a new request.
     */
    private void requestStoragePermission(com.ornach.bitpermission.PermissionListener bitPermission){
        com.ornach.bitpermission.BitPermission.Builder builder = com.ornach.bitpermission.BitPermission.with(ActivityBack.this);
        builder.setPermissionListener(bitPermission);
        builder.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.build().request();
    }

    /**
     * An inner class, so it reads the activity's apps list, layout inflater and startActivity
     * directly. The item count always equals apps.size().
     */
    class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
        public class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail, progressView;
            TextView appName;

            public AppViewHolder(View view) {
                super(view);

                // Each cell from back_activity_ad_custom1 has an icon image, a name label and a
                // spinner image.
                thumbnail = (ImageView) view.findViewById(R.id.img);
                appName = (TextView) view.findViewById(R.id.app_name);
                progressView = (ImageView) view.findViewById(R.id.progress);
            }
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.back_activity_ad_custom1, parent, false);
            return new AppViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, final int position) {
            // Picasso loads the item's icon URL into the thumbnail and shows the launcher icon
            // until it arrives.
            RequestCreator requestCreator = Picasso.with(getApplicationContext()).load(apps.get(position).getIconUrl());
            requestCreator.placeholder(R.mipmap.ic_launcher);
            requestCreator.into(holder.thumbnail);
            holder.appName.setText(apps.get(position).getName());
            // A marquee scrolls only on a single-line, selected TextView. A repeat limit of -1
            // keeps it scrolling without end, so long names can be read in a narrow cell.
            holder.appName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.appName.setSingleLine(true);
            holder.appName.setMarqueeRepeatLimit(-1);
            holder.appName.setSelected(true);
            holder.appName.setHorizontalFadingEdgeEnabled(true);
            holder.appName.setFadingEdgeLength(5);
            // Reset on every bind, since a recycled holder may still have its spinner showing from
            // an earlier tap.
            holder.progressView.setVisibility(View.GONE);
            // Tap timeline: zoom_out on the icon at 0 ms, spinner shown and rotating at 500 ms,
            // spinner hidden and store page opened at 2500 ms. Both delayed runnables keep the
            // holder and position captured at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Animation animation = AnimationUtils.loadAnimation(ActivityBack.this, R.anim.zoom_out);
                    animation.setFillAfter(false);
                    holder.thumbnail.startAnimation(animation);

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            holder.progressView.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(ActivityBack.this, R.anim.rotate);
                            animation.setFillAfter(false);
                            holder.progressView.startAnimation(animation);
                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            holder.progressView.setVisibility(View.GONE);
                            try {
                                // Opens the web store page for the tapped item's package. If no
                                // activity can handle it, the tap ends with no feedback.
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName());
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
        public int getItemCount() {
            return apps.size();
        }
    }
}
