/*
 * Tests the ad counter that Application_class.adsPreferences keeps under "adcount". Opening the
 * home screen and each Start tap both count. The fifth count returns the value to 0, and a
 * progress dialog then shows when the device is online. Offline, the same calls only reset the
 * count and leave no ad request scheduled on the main looper.
 */
package com.BelsaLix.snowfallphotoeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.BelsaLix.snowfallphotoeffect.AppDriver;
import com.BelsaLix.snowfallphotoeffect.R;
import com.BelsaLix.snowfallphotoeffect.home_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Gives -1 when the key has not been written.
     */
    private static int adCount() {
        return Application_class.adsPreferences.getInt("adcount", -1);
    }

    /**
     * The home screen counts once when it opens and once on every Start tap: this taps Start
     * until the fifth call and checks the count after each.
     */
    private static void countFiveTimesOnTheHomeScreen() {
        home_activity home = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), home_activity.class));
        assertEquals(1, adCount());
        // The check expects call % 5: the counts are 2, 3 and 4, and then 0 at the fifth call. No
        // dialog may show before that fifth tap.
        for (int call = 2; call <= 5; call++) {
            AppDriver.run(600);
            assertNull(AppDriver.shownProgressDialog());
            home.findViewById(R.id.start).performClick();
            assertEquals(call % 5, adCount());
        }
    }

    @Test
    public void thirdCallLoadsAnAdThatTheFifthShowsThenTheCountResets() {
        countFiveTimesOnTheHomeScreen();
        ProgressDialog progress = AppDriver.shownProgressDialog();
        assertNotNull(progress);
        AppDriver.run(1000);
        // The dialog must close within 1000 ms of app time.
        assertFalse("the ad is shown after 1 s", progress.isShowing());
    }

    @Test
    public void fifthCallWithoutALoadedAdOnlyResetsTheCount() {
        AppDriver.setOnline(false);
        countFiveTimesOnTheHomeScreen();
        assertNull(AppDriver.shownProgressDialog());
    }

    @Test
    public void failedNativeAdIsNotRequestedOverAndOver() {
        AppDriver.setOnline(false);
        AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), home_activity.class));
        AppDriver.run(3000);
        // A zero time means no task is scheduled on the main looper after 3 s, so no new request
        // is waiting.
        assertEquals("no ad request is still pending", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
