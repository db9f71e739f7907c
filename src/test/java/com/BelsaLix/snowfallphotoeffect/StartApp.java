package com.BelsaLix.snowfallphotoeffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as Android would, from the manifest's launcher intent, follows the screens it
 * opens for a minute of app time and saves a picture of each to target/screens/. Not part of the
 * test suite: run it with mvn -B test -Dtest=StartApp (start the ads-config stand-in first).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File screens = new File("target/screens");
        int shown = 0;
        for (long appTime = 0; intent != null || appTime < 60_000; appTime += 500) {
            if (intent != null) {
                Activity activity = AppDriver.open(intent);
                AppDriver.run(2_000);
                appTime += 2_000;
                String name = ++shown + "-" + activity.getClass().getSimpleName() + ".png";
                AppDriver.screenshot(activity, new File(screens, name));
                System.out.println("StartApp: reached " + activity.getClass().getSimpleName() + ", saved target/screens/" + name);
            }
            AppDriver.run(500);
            intent = AppDriver.nextStarted();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("StartApp: the app asks the system for " + intent);
                intent = null;
            }
        }
    }
}
