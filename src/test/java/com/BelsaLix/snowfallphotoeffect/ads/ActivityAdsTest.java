/*
 * Tests the screen that lists other apps from the ads config that ActivitySplash keeps in its
 * static adResponse field. open sets that field before starting the activity, so each case picks
 * the JSON the screen parses: CONFIG with three data1 apps, EMPTY with none, or malformed and
 * partial strings. The tests then run app time and check the list, the native ad views, the
 * store-page intent after a tap, and when home opens after a swipe.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BelsaLix.snowfallphotoeffect.AppDriver;
import com.BelsaLix.snowfallphotoeffect.R;
import com.BelsaLix.snowfallphotoeffect.home_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdsTest {

    /**
     * Builds one JSON app entry in which i sets the name, package and icon url; app(2), for
     * example, has package com.example.app2.
     */
    private static String app(int i) {
        return "{\"app_name\":\"App " + i + "\",\"package_name\":\"com.example.app" + i
                + "\",\"app_icon\":\"http://127.0.0.1:8089/img/" + i + ".png\",\"description\":\"d\"}";
    }

    /**
     * data2 is empty, so the three data1 entries are all the list should show.
     */
    private static final String CONFIG = "{\"data1\":[" + app(0) + "," + app(1) + "," + app(2) + "],\"data2\":[]}";

    private static final String EMPTY = "{\"data1\":[]}";

    private static ActivityAds open(String adResponse) {
        ActivitySplash.adResponse = adResponse;
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAds.class));
    }

    @Test
    public void listsTheOtherAppsShowsAdsAndSwipesHome() {
        // Opening runs the list's slow scroll to its end, and the interstitial's load and show.
        ActivityAds ads = open(CONFIG);
        RecyclerView list = ads.findViewById(R.id.rv);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the last of the three entries.
        assertEquals("the list scrolled itself to the end", 2,
                ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        assertEquals(View.VISIBLE, ads.findViewById(R.id.native_layout1).getVisibility());
        assertEquals(View.GONE, ads.findViewById(R.id.ad1).getVisibility());
        assertEquals("Stand-in advertiser", ((TextView) ads.findViewById(R.id.native_ad_title)).getText().toString());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Nothing starts right after the tap; 2500 ms later the store page for com.example.app2,
        // the tapped package, has started.
        assertNull("the store page waits for the animation", AppDriver.nextStarted());
        AppDriver.run(2500);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app2"),
                AppDriver.nextStarted().getData());

        AppDriver.swipe(ads.findViewById(R.id.swipe_btn));
        assertEquals("the interstitial was done, so home opens at once", home_activity.class.getName(), AppDriver.startedActivity());
    }

    @Test
    public void swipeBeforeTheInterstitialIsDoneWaitsForIt() {
        // An empty list has nothing to scroll, so the swipe comes before the ad has loaded.
        ActivityAds ads = open(EMPTY);
        // The swipe comes before the interstitial has loaded, so nothing opens yet.
        AppDriver.swipe(ads.findViewById(R.id.swipe_btn));
        assertNull("the ad is loaded and shown first", AppDriver.startedActivity());
        AppDriver.run(2500);
        assertEquals("home opens when the ad is dismissed", home_activity.class.getName(), AppDriver.startedActivity());

        AppDriver.run(1500);
        assertNull("the swipe's wait dialog is gone", AppDriver.shownProgressDialog());

        // Offline the ad fails and home opens within 600 ms of the swipe. The two 4000 ms runs
        // after that check that the wait dialog closes and that no second start follows.
        AppDriver.setOnline(false);
        ads = open(EMPTY);
        AppDriver.swipe(ads.findViewById(R.id.swipe_btn));
        AppDriver.run(600);
        assertEquals("home opens when the ad fails", home_activity.class.getName(), AppDriver.startedActivity());
        AppDriver.run(4000);
        assertNull("the swipe's wait dialog is gone", AppDriver.shownProgressDialog());
        AppDriver.run(4000);
        assertNull("home opens once", AppDriver.startedActivity());
    }

    @Test
    public void malformedOrPartialConfigKeepsWhatParsed() {
        // A null config still gets an adapter, just an empty one.
        assertEquals("no config yet, as when offline", 0, ((RecyclerView) open(null).findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) open("not json").findViewById(R.id.rv)).getAdapter().getItemCount());
        // The second entry has no package_name and is dropped, so only the first entry is kept,
        // giving 1 item.
        String partial = "{\"data1\":[" + app(0) + ",{\"app_name\":\"No package\"}]}";
        assertEquals(1, ((RecyclerView) open(partial).findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
