/*
 * Tests ActivityStart under Robolectric, with the catalogue coming from the AdsConfigServer, from
 * a ReplyServer that gives one fixed body, or from nothing at all. Each test opens the screen
 * through AppDriver, waits until the loader hides or the error text shows, and then checks the
 * cards, the banners, the menus or sharing. Static fields on ActivitySplash and ActivityStart are
 * reset before each test, and any AdsConfigServer is stopped after it.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BelsaLix.snowfallphotoeffect.AppDriver;
import com.BelsaLix.snowfallphotoeffect.R;
import com.BelsaLix.snowfallphotoeffect.ReplyServer;
import com.BelsaLix.snowfallphotoeffect.TestMediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import adsconfig.AdsConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

    /**
     * The six card views, one for each app that can be shown; visibleCards counts how many of them
     * are visible.
     */
    private static final int[] CARDS = {R.id.ad_1, R.id.ad_2, R.id.ad_3, R.id.ad_4, R.id.ad_5, R.id.ad_6};
    private AdsConfigServer server;

    @Before
    public void resetSharedState() {
        // These fields are static, so a value left by one test would otherwise reach the next.
        // Each banner index starts at 1, and the expected positions in the banner test depend on
        // that.
        ActivitySplash.adResponse = null;
        ActivityStart.bannerIndex0 = ActivityStart.bannerIndex1 = ActivityStart.bannerIndex2 = 1;
    }

    @After
    public void stopServer() {
        // Only the tests that start the AdsConfigServer set this field. ReplyServer tests close
        // their own server at the end of a try-with-resources block.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Waits up to 10 s of real time for the request to end in cards or in the error text, and the
     * assertion fails if neither happens. It then runs another 1000 ms of app time so that work
     * posted after the reply also runs.
     */
    private static ActivityStart openAndLoad() {
        final ActivityStart start = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ActivityStart.class));
        assertTrue(AppDriver.runUntil(() -> start.findViewById(R.id.loader).getVisibility() == View.GONE
                || start.findViewById(R.id.wrong).getVisibility() == View.VISIBLE));
        AppDriver.run(1000);
        return start;
    }

    /**
     * Gives a number from 0 to 6.
     */
    private static int visibleCards(ActivityStart start) {
        int visible = 0;
        for (int card : CARDS) {
            visible += start.findViewById(card).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    private static String storePage(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /**
     * The texts, the counts and the package names checked here all come from the catalogue the
     * AdsConfigServer serves. The last steps check that a card and the first banner of viewpager2
     * each start an intent for a Play Store page.
     */
    @Test
    public void cardsShowTheOtherAppsAndOpenTheirStorePages() throws Exception {
        server = AdsConfigServer.start(AdsConfigServer.DEFAULT_PORT);
        ActivityStart start = openAndLoad();

        assertEquals(3, visibleCards(start));
        assertEquals("Snow Globe Camera", ((TextView) start.findViewById(R.id.app_name)).getText().toString());
        assertEquals("Rain Photo Effect", ((TextView) start.findViewById(R.id.app_name2)).getText().toString());
        assertEquals("Frost and ice frames for your pictures.",
                ((TextView) start.findViewById(R.id.app_desc1)).getText().toString());
        RecyclerView banners = start.findViewById(R.id.viewpager2);
        assertEquals(3, banners.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, start.findViewById(R.id.fb_ad1).getVisibility());
        assertEquals(4, ActivityStart.extraApps.size());
        assertEquals("com.example.christmasstickers", ActivityStart.extraApps.get(0).getPackageName());

        start.findViewById(R.id.ad_2).performClick();
        assertEquals(Uri.parse(storePage("com.example.winterframes")), AppDriver.nextStarted().getData());
        banners.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Uri.parse(storePage("com.example.rainphotoeffect")), AppDriver.nextStarted().getData());
    }

    /**
     * No server is started, so the request fails. The error text must then replace the loader, and
     * no card may show.
     */
    @Test
    public void failedRequestShowsTheErrorText() {
        ActivityStart start = openAndLoad();
        assertEquals(View.VISIBLE, start.findViewById(R.id.wrong).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.loader).getVisibility());
        assertEquals(0, visibleCards(start));
    }

    /**
     * Builds a catalogue with an empty data1 and the given number of data2 entries. For example,
     * catalogue(2) holds "App 0" and "App 1", with packages com.example.app0 and com.example.app1.
     * The icon and banner URLs point at the port ReplyServer listens on, so fetching them gets the
     * same reply body.
     */
    private static String catalogue(int apps) {
        StringBuilder json = new StringBuilder("{\"data1\":[],\"data2\":[");
        for (int i = 0; i < apps; i++) {
            json.append(i > 0 ? "," : "").append("{\"app_name\":\"App ").append(i)
                    .append("\",\"package_name\":\"com.example.app").append(i)
                    .append("\",\"app_icon\":\"http://127.0.0.1:8089/i.png\",\"description\":\"d\",\"banner\":[{\"banner_img\":\"http://127.0.0.1:8089/b.png\"}]}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void oneCardPerAppUpToSix() throws Exception {
        // Each pair is {apps in the reply, cards expected}. Seven apps still give only six cards,
        // because there are only six card views.
        int[][] appsAndCards = {{0, 0}, {1, 1}, {6, 6}, {7, 6}};
        for (int[] expected : appsAndCards) {
            // Each round closes its server before the next round binds the same port again.
            try (ReplyServer reply = new ReplyServer(catalogue(expected[0]))) {
                ActivityStart start = openAndLoad();
                assertEquals(expected[0] + " apps", expected[1], visibleCards(start));
                start.finish();
            }
        }
    }

    /**
     * A reply that does not parse must end the same way as a failed request. A reply without data1
     * must still fill the cards from data2 and leave extraApps empty.
     */
    @Test
    public void malformedOrPartialRepliesFillOnlyWhatParsed() throws Exception {
        try (ReplyServer reply = new ReplyServer("not json")) {
            final ActivityStart start = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ActivityStart.class));
            // Waits for the request itself and not for the loader, because the loader's state is
            // what the assertions below check.
            assertTrue(AppDriver.runUntil(() -> reply.requests() > 0));
            AppDriver.run(1000);
            assertEquals(View.GONE, start.findViewById(R.id.loader).getVisibility());
            assertEquals(View.VISIBLE, start.findViewById(R.id.wrong).getVisibility());
            assertEquals(0, visibleCards(start));
        }
        String withoutData1 = catalogue(2).replace("\"data1\":[],", "");
        try (ReplyServer reply = new ReplyServer(withoutData1)) {
            ActivityStart start = openAndLoad();
            assertEquals(2, visibleCards(start));
            assertEquals(0, ActivityStart.extraApps.size());
        }
    }

    /**
     * Gives the adapter position of the first banner the pager shows in full.
     */
    private static int firstVisibleBanner(ActivityStart start, int pager) {
        RecyclerView banners = start.findViewById(pager);
        return ((LinearLayoutManager) banners.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /**
     * Each step runs 4000 ms of app time. The pager with two banners shows 1, 0, 1 and the pager
     * with three shows 1, 2, 0, so each one wraps back to position 0 after its last banner.
     */
    @Test
    public void bannersAdvanceEveryFourSecondsAndWrapAtTheEnd() throws Exception {
        server = AdsConfigServer.start(AdsConfigServer.DEFAULT_PORT);
        ActivityStart start = openAndLoad();
        int[] twoBanners = {1, 0, 1};
        int[] threeBanners = {1, 2, 0};
        for (int tick = 0; tick < 3; tick++) {
            AppDriver.run(4000);
            assertEquals("tick " + tick, twoBanners[tick], firstVisibleBanner(start, R.id.viewpager));
            assertEquals("tick " + tick, threeBanners[tick], firstVisibleBanner(start, R.id.viewpager2));
        }
    }

    /**
     * Holds the reply until the activity is destroyed. The real-time sleep gives the network
     * thread time to receive the released reply. The 9000 ms of app time then covers two 4 s
     * ticks, so a timer left running would have moved the index.
     */
    @Test
    public void leavingBeforeTheReplyLeavesNoBannerTimer() throws Exception {
        // With one banner an app, a running timer moves this index from 0 to 1.
        ActivityStart.bannerIndex0 = 0;
        try (ReplyServer reply = new ReplyServer(catalogue(2))) {
            reply.hold();
            ActivityController<ActivityStart> start = Robolectric.buildActivity(ActivityStart.class).setup();
            assertTrue(AppDriver.runUntil(() -> reply.requests() > 0));
            start.pause().stop().destroy();
            reply.release();
            Thread.sleep(1000);
            AppDriver.run(9000);
            assertEquals("the banners did not move", 0, ActivityStart.bannerIndex0);
        }
    }

    /**
     * After the swipe, ActivityAds must be started and this screen must be finishing.
     */
    @Test
    public void swipingOpensTheAdsScreen() {
        ActivityStart start = openAndLoad();
        AppDriver.swipe(start.findViewById(R.id.swipe_btn));
        assertEquals(ActivityAds.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    /**
     * Taps the More button, then clicks the item at the given position in the list of the latest
     * popup window. Position 0 opens the developer page, 1 opens the app's market page and 2
     * starts sharing.
     */
    private static void chooseFromMoreMenu(ActivityStart start, int position) {
        start.findViewById(R.id.more).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, 0);
    }

    @Test
    public void moreMenuAndAdChoicesOpenTheirPages() {
        ActivityStart start = openAndLoad();
        chooseFromMoreMenu(start, 0);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=BelsaLix"), AppDriver.nextStarted().getData());
        chooseFromMoreMenu(start, 1);
        assertEquals(Uri.parse("market://details?id=" + start.getPackageName()), AppDriver.nextStarted().getData());
        start.findViewById(R.id.ad_coich_container4).performClick();
        assertEquals(Uri.parse(start.getString(R.string.adcoich_privacy_policy)), AppDriver.nextStarted().getData());
    }

    /**
     * The permission request shows up as a started REQUEST_PERMISSIONS intent. The test then
     * grants the permission and calls onRequestPermissionsResult itself. The chooser must wrap a
     * share intent whose stream is a non-empty file in the installed TestMediaStore and whose text
     * contains the app's store page.
     */
    @Test
    public void shareAsksForStorageThenSharesTheBannerFromTheMediaStore() {
        TestMediaStore mediaStore = TestMediaStore.install();
        ActivityStart start = openAndLoad();
        chooseFromMoreMenu(start, 2);
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppDriver.nextStarted().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        assertTrue(mediaStore.file(image).length() > 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(storePage(start.getPackageName())));
    }
}
