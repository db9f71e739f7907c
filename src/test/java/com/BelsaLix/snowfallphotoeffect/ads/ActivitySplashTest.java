package com.BelsaLix.snowfallphotoeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import adsconfig.AdsConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetEarlierConfig() {
        ActivitySplash.adResponse = null;
    }

    private ActivitySplash launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return AppDriver.open(launcher);
    }

    private void setOnline(boolean online) {
        NetworkInfo network = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }

    private static String startedActivity() {
        Intent next = AppDriver.nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherFetchesConfigShowsTheAdAndOpensTheStartScreen() throws Exception {
        AdsConfigServer server = AdsConfigServer.start(AdsConfigServer.DEFAULT_PORT);
        try {
            ActivitySplash splash = launch();
            assertTrue(AppDriver.runUntil(() -> ActivitySplash.adResponse != null));
            assertTrue(ActivitySplash.adResponse.contains("\"data2\""));
            AppDriver.run(2500);
            assertNull("the splash lasts 3 s", startedActivity());
            AppDriver.run(2500);
            assertEquals(ActivityStart.class.getName(), startedActivity());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void configArrivingAfterTheDelayStillMovesOnBeforeTheTimeout() throws Exception {
        try (ReplyServer server = new ReplyServer("{}", 1500)) {
            launch();
            AppDriver.run(3500);
            assertNull(ActivitySplash.adResponse);
            assertNull(startedActivity());
            assertTrue(AppDriver.runUntil(() -> ActivitySplash.adResponse != null));
            AppDriver.run(2500);
            assertEquals(ActivityStart.class.getName(), startedActivity());
        }
    }

    @Test
    public void failedAdMovesOnWhenTheDelayEnds() throws Exception {
        setOnline(false);
        try (ReplyServer server = new ReplyServer("{}")) {
            launch();
            assertTrue(AppDriver.runUntil(() -> ActivitySplash.adResponse != null));
            AppDriver.run(2900);
            assertNull(startedActivity());
            AppDriver.run(200);
            assertEquals(ActivityStart.class.getName(), startedActivity());
        }
    }

    @Test
    public void withoutConfigTheTimeoutMovesOnAfterTenSeconds() {
        launch();
        AppDriver.run(9900);
        assertNull(startedActivity());
        AppDriver.run(200);
        assertEquals(ActivityStart.class.getName(), startedActivity());
    }

    @Test
    public void offlineRetryOpensSettingsThenRestartsOnceOnline() {
        setOnline(false);
        ActivitySplash splash = launch();
        AppDriver.run(1000);
        View retryView = splash.findViewById(R.id.retry_view);
        TextView retryText = splash.findViewById(R.id.retry_text);
        assertEquals(View.VISIBLE, retryView.getVisibility());
        assertEquals("Please Connect To Internet", retryText.getText().toString());

        splash.findViewById(R.id.retry_buttton).performClick();
        assertEquals("android.settings.SETTINGS", AppDriver.nextStarted().getAction());

        setOnline(true);
        AppDriver.run(1000);
        assertEquals("Retry", retryText.getText().toString());
        splash.findViewById(R.id.retry_buttton).performClick();
        Intent restart = AppDriver.nextStarted();
        assertNotNull(restart);
        assertEquals(ActivitySplash.class.getName(), restart.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
