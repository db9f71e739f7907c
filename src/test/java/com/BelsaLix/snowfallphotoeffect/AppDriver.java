package com.BelsaLix.snowfallphotoeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for the app under Robolectric: runs the main looper on the app's clock
 * while its network threads answer, and starts the activities the app asks for.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Lets the given app time pass in steps of at most 50 ms, giving background threads a moment
     * at each. Running animations move the app clock on by their frames' time too, so the steps
     * end once the clock has reached the end.
     */
    public static void run(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        for (long left = millis; left > 0; left = end - SystemClock.uptimeMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, left)));
            sleep(5);
        }
    }

    /**
     * Runs the main looper until the condition holds or 10 s of real time have passed, for
     * answers from a server on this machine.
     */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        return condition.getAsBoolean();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The progress dialog the app shows now, or null.
     */
    public static ProgressDialog shownProgressDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return (ProgressDialog) dialog;
            }
        }
        return null;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The class name of the next activity the app started, or null.
     */
    public static String startedActivity() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Connects the device to Wi-Fi, or leaves it with no network.
     */
    public static void setOnline(boolean online) {
        NetworkInfo network = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }

    /**
     * Creates, starts and resumes the activity that the intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drags a swipe button's thumb from its start to its end.
     */
    public static void swipe(View swipeButton) {
        long now = SystemClock.uptimeMillis();
        float y = swipeButton.getHeight() / 2f;
        float end = swipeButton.getWidth();
        swipeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        swipeButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, end, y, 0));
        swipeButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, end, y, 0));
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        writePng(bitmap, file);
    }

    /**
     * Writes the bitmap to the file as a PNG.
     */
    public static void writePng(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
