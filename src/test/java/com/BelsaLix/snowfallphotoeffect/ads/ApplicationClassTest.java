package com.BelsaLix.snowfallphotoeffect.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.BelsaLix.snowfallphotoeffect.AppDriver;
import com.BelsaLix.snowfallphotoeffect.ReplyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsconfig.AdsConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {

    private final Application_class app = (Application_class) RuntimeEnvironment.getApplication();
    private final SharedPreferences myPref = app.getSharedPreferences("my_pref", 0);

    @Test
    public void startPostsThePackageUntilTheServerSaysTrue() throws Exception {
        // The app was started by the runner with no server on the port: the flag stays 0.
        AppDriver.run(1000);
        assertEquals(0, myPref.getInt("isadd_indownload", 0));

        AdsConfigServer server = AdsConfigServer.start(AdsConfigServer.DEFAULT_PORT);
        try {
            app.onCreate();
            assertTrue(AppDriver.runUntil(() -> myPref.getInt("isadd_indownload", 0) == 1));
            assertEquals(1, server.plusOnes(app.getPackageName()));

            app.onCreate();
            AppDriver.run(1000);
            assertEquals("a start after the flag posts nothing", 1, server.plusOnes(app.getPackageName()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void onlyStatusTrueStoresTheFlag() throws Exception {
        String[][] replies = {{"{\"status\":\"false\"}", "0"}, {"not json", "0"}, {"{}", "0"},
                {"{\"status\":\"TRUE\"}", "1"}};
        for (String[] reply : replies) {
            myPref.edit().clear().commit();
            try (ReplyServer server = new ReplyServer(reply[0])) {
                app.sendPlusOneRequest();
                assertTrue(AppDriver.runUntil(() -> server.requests() > 0));
                if (reply[1].equals("1")) {
                    AppDriver.runUntil(() -> myPref.getInt("isadd_indownload", 0) == 1);
                } else {
                    AppDriver.run(1000);
                }
            }
            assertEquals(reply[0], Integer.parseInt(reply[1]), myPref.getInt("isadd_indownload", 0));
        }
    }
}
