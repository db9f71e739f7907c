/*
 * Tests the splash screen reached from the manifest's launcher intent. It fetches the ads config
 * into the static ActivitySplash.adResponse, shows an ad and then opens ActivityStart. The field
 * is cleared before each test so a config cannot carry over. Each case sets up the network side
 * with AdsConfigServer, a ReplyServer with a set delay, no server at all, or the offline state.
 * Timings are checked by running app time in steps: nothing has started just before a limit, and
 * ActivityStart has started just after it.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.BelsaLix.snowfallphotoeffect.AppDriver;
import com.BelsaLix.snowfallphotoeffect.R;
import com.BelsaLix.snowfallphotoeffect.ReplyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsconfig.AdsConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierConfig() {
        ActivitySplash.adResponse = null;
    }

    private ActivitySplash launch() {
        // This is the same intent the system uses to start the app.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return AppDriver.open(launcher);
    }

    @Test
    public void launcherFetchesConfigShowsTheAdAndOpensTheStartScreen() throws Exception {
        AdsConfigServer server = AdsConfigServer.start(AdsConfigServer.DEFAULT_PORT);
        try {
            ActivitySplash splash = launch();
            // The reply comes over a local HTTP connection, so the test waits for the field to be
            // set instead of running a fixed time.
            assertTrue(AppDriver.runUntil(() -> ActivitySplash.adResponse != null));
            assertTrue(ActivitySplash.adResponse.contains("\"data2\""));
            AppDriver.run(2500);
            // At 2500 ms nothing has started yet; by 5000 ms ActivityStart has.
            assertNull("the splash lasts 3 s", AppDriver.startedActivity());
            AppDriver.run(2500);
            assertEquals(ActivityStart.class.getName(), AppDriver.startedActivity());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void configArrivingAfterTheDelayStillMovesOnBeforeTheTimeout() throws Exception {
        // The server holds its reply for 2000 ms. After 3500 ms of app time the config has still
        // not arrived and nothing has started; once it does arrive, ActivityStart follows within
        // 2500 ms.
        try (ReplyServer server = new ReplyServer("{}", 2000)) {
            launch();
            AppDriver.run(3500);
            assertNull(ActivitySplash.adResponse);
            assertNull(AppDriver.startedActivity());
            assertTrue(AppDriver.runUntil(() -> ActivitySplash.adResponse != null));
            AppDriver.run(2500);
            assertEquals(ActivityStart.class.getName(), AppDriver.startedActivity());
        }
    }

    @Test
    public void failedAdMovesOnWhenTheDelayEnds() throws Exception {
        // Offline the ad fails, but the config still comes from the local server, and the start
        // screen opens between 2900 and 3100 ms.
        AppDriver.setOnline(false);
        try (ReplyServer server = new ReplyServer("{}")) {
            launch();
            assertTrue(AppDriver.runUntil(() -> ActivitySplash.adResponse != null));
            AppDriver.run(2900);
            assertNull(AppDriver.startedActivity());
            AppDriver.run(200);
            assertEquals(ActivityStart.class.getName(), AppDriver.startedActivity());
        }
    }

    @Test
    public void withoutConfigTheTimeoutMovesOnAfterTenSeconds() {
        launch();
        // With no server the config never arrives, and the start screen opens between 9900 and
        // 10100 ms.
        AppDriver.run(9900);
        assertNull(AppDriver.startedActivity());
        AppDriver.run(200);
        assertEquals(ActivityStart.class.getName(), AppDriver.startedActivity());
    }

    @Test
    public void offlineRetryOpensSettingsThenRestartsOnceOnline() {
        AppDriver.setOnline(false);
        ActivitySplash splash = launch();
        AppDriver.run(1000);
        View retryView = splash.findViewById(R.id.retry_view);
        TextView retryText = splash.findViewById(R.id.retry_text);
        assertEquals(View.VISIBLE, retryView.getVisibility());
        assertEquals("Please Connect To Internet", retryText.getText().toString());

        splash.findViewById(R.id.retry_buttton).performClick();
        // While still offline, retry opens the system settings action instead of restarting.
        assertEquals("android.settings.SETTINGS", AppDriver.nextStarted().getAction());

        AppDriver.setOnline(true);
        AppDriver.run(1000);
        // Back online, the label turns to Retry within 1000 ms, and the next click restarts
        // ActivitySplash and finishes this instance.
        assertEquals("Retry", retryText.getText().toString());
        splash.findViewById(R.id.retry_buttton).performClick();
        Intent restart = AppDriver.nextStarted();
        assertNotNull(restart);
        assertEquals(ActivitySplash.class.getName(), restart.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
