/*
 * Tests the back screen that shows other apps in a grid, taken from the data1 list by default or
 * from data3 when the panel extra is 3. Before each test the static ActivitySplash.adResponse is
 * cleared so no config carries over. A test then either sets the field or starts AdsConfigServer,
 * in which case the screen has to fetch the list itself. open starts the activity and runs 500 ms
 * so the grid is laid out before nameAt reads a view holder. The checks cover store links,
 * back-press timing, leaving to the launcher home, and the rate, more-apps and share buttons.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BelsaLix.snowfallphotoeffect.AppDriver;
import com.BelsaLix.snowfallphotoeffect.R;
import com.BelsaLix.snowfallphotoeffect.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsconfig.AdsConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityBackTest {

    /**
     * Names and packages carry the list name, so app("one", 1) gives "one app 1" with package
     * com.example.one1 and each list's entries can be told apart.
     */
    private static String app(String list, int i) {
        return "{\"app_name\":\"" + list + " app " + i + "\",\"package_name\":\"com.example." + list + i
                + "\",\"app_icon\":\"http://127.0.0.1:8089/img/" + i + ".png\",\"description\":\"d\"}";
    }

    /**
     * data1 has three entries and data3 has two, so the item count alone shows which list the
     * screen picked.
     */
    private static final String CONFIG = "{\"data1\":[" + app("one", 0) + "," + app("one", 1) + "," + app("one", 2)
            + "],\"data3\":[" + app("three", 0) + "," + app("three", 1) + "]}";

    @Before
    public void forgetEarlierConfig() {
        ActivitySplash.adResponse = null;
    }

    private static ActivityBack open(int panel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBack.class);
        // Panel 0 means no extra is put at all, so the default case is the activity's own
        // fallback.
        if (panel != 0) {
            intent.putExtra("panel", panel);
        }
        ActivityBack back = AppDriver.open(intent);
        AppDriver.run(500);
        return back;
    }

    private static RecyclerView grid(ActivityBack back) {
        return back.findViewById(R.id.app_list);
    }

    private static String nameAt(ActivityBack back, int position) {
        View item = grid(back).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.app_name)).getText().toString();
    }

    private static boolean wentToLauncherHome() {
        Intent next = AppDriver.nextStarted();
        // Only an ACTION_MAIN intent with CATEGORY_HOME counts; any other intent, or none, returns
        // false.
        return next != null && Intent.ACTION_MAIN.equals(next.getAction()) && next.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void gridOfOtherAppsOpensStorePagesAndExitGoesHome() {
        ActivitySplash.adResponse = CONFIG;
        ActivityBack back = open(0);
        // The grid has three columns.
        assertEquals(3, ((GridLayoutManager) grid(back).getLayoutManager()).getSpanCount());
        assertEquals(3, grid(back).getAdapter().getItemCount());
        assertEquals("one app 1", nameAt(back, 1));
        assertEquals(View.VISIBLE, back.findViewById(R.id.bottom_bar).getVisibility());

        grid(back).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The store intent arrives only after the 2500 ms run, and com.example.one1 is the package
        // of item 1.
        AppDriver.run(2500);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.one1"),
                AppDriver.nextStarted().getData());

        back.findViewById(R.id.exit).performClick();
        assertTrue(wentToLauncherHome());
    }

    @Test
    public void panelThreeShowsTheThirdListWithoutBottomBarAndBacksPlainly() {
        ActivitySplash.adResponse = CONFIG;
        ActivityBack back = open(3);
        assertEquals(2, grid(back).getAdapter().getItemCount());
        assertEquals("three app 0", nameAt(back, 0));
        assertEquals(View.GONE, back.findViewById(R.id.bottom_bar).getVisibility());
        // On panel 3 a single back press finishes the activity, with no second press needed.
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void withoutTheSplashConfigTheListIsFetched() throws Exception {
        AdsConfigServer server = AdsConfigServer.start(AdsConfigServer.DEFAULT_PORT);
        try {
            ActivityBack back = open(0);
            // The fetched config holds four data1 entries. runUntil waits for the network reply
            // instead of a fixed time, and the extra 500 ms lets the grid lay out before item 0 is
            // read.
            assertTrue(AppDriver.runUntil(() -> grid(back).getAdapter().getItemCount() == 4));
            AppDriver.run(500);
            assertEquals("Christmas Stickers", nameAt(back, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void malformedOrPartialConfigKeepsWhatParsed() {
        // The JSON is cut off after the key, so nothing parses and the grid is empty.
        ActivitySplash.adResponse = "{\"data1\":";
        assertEquals(0, grid(open(0)).getAdapter().getItemCount());
        // The second entry has no package_name and is dropped, which leaves 1 item.
        ActivitySplash.adResponse = "{\"data1\":[" + app("one", 0) + ",{\"app_name\":\"x\"}]}";
        assertEquals(1, grid(open(0)).getAdapter().getItemCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        ActivitySplash.adResponse = CONFIG;
        ActivityBack back = open(0);
        // The first press starts nothing. The second comes 2100 ms later, more than two seconds
        // after the first, so it only starts a new window. The third comes 1000 ms after that,
        // falls inside the window, and sends the launcher-home intent while the activity stays
        // open.
        back.onBackPressed();
        assertNull(AppDriver.nextStarted());
        AppDriver.run(2100);
        back.onBackPressed();
        assertNull("the first press was more than 2 s ago", AppDriver.nextStarted());
        AppDriver.run(1000);
        back.onBackPressed();
        assertTrue(wentToLauncherHome());
        assertFalse(back.isFinishing());
    }

    @Test
    public void rateUsMoreAppsAndShareWithTheStoragePermissionHeld() {
        TestMediaStore mediaStore = TestMediaStore.install();
        // The share step below runs with this permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySplash.adResponse = CONFIG;
        ActivityBack back = open(0);

        back.findViewById(R.id.rate_us).performClick();
        // Rate us opens the store entry for this app's own package name.
        assertEquals(Uri.parse("market://details?id=" + back.getPackageName()), AppDriver.nextStarted().getData());

        back.findViewById(R.id.more).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // More shows a popup list, and clicking its first item opens the developer page on the
        // store.
        menu.performItemClick(null, 0, 0);
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=BelsaLix"), AppDriver.nextStarted().getData());

        back.findViewById(R.id.share).performClick();
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is a TestMediaStore row whose file has received bytes.
        assertTrue(mediaStore.file(image).length() > 0);
    }
}
