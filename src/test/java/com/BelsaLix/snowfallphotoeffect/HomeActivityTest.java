/*
 * Drives home_activity through its photo sources and menu buttons with Robolectric: camera
 * capture, recreation while the camera is out, the camera permission path, a gallery pick, and the
 * more, settings and back buttons. TestMediaStore gives a file for each content URI, so
 * storePicture can write the picture a camera or gallery would hand back. startHome grants
 * permissions, clears capturedBitmap and drains the starts that opening makes. Results return
 * through receiveResult, and the tests then check capturedBitmap and the activity started next.
 */
package com.BelsaLix.snowfallphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.BelsaLix.snowfallphotoeffect.ads.ActivityBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;


@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * JUnit makes a new instance for every test, so each test installs its own media store.
     */
    private final TestMediaStore mediaStore = TestMediaStore.install();

    private static ActivityController<home_activity> startHome(String... granted) {
        // Granted before setup so the screen sees the permissions while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // The static field is cleared so a later assertNotNull shows that this test's result set
        // it.
        home_activity.capturedBitmap = null;
        ActivityController<home_activity> controller = Robolectric.buildActivity(home_activity.class).setup();
        // The storage request that opening may make is not what the tests look at.
        while (shadowOf(controller.get()).getNextStartedActivityForResult() != null) {
            // Drops a matching entry from the application's queue of started activities, so later
            // startedActivity checks see only what the test itself triggers.
            AppDriver.nextStarted();
        }
        return controller;
    }

    private static home_activity openHome(String... granted) {
        return startHome(granted).get();
    }

    /**
     * Taps Start and then Camera (l1) or Gallery (l2) in the chooser.
     */
    private static void choose(home_activity home, int source) {
        home.findViewById(R.id.start).performClick();
        // Start shows the chooser dialog, and the latest dialog is that chooser.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(source).performClick();
    }

    /**
     * Plays the camera or gallery: writes a picture where the media store keeps uri.
     */
    private void storePicture(Uri uri) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Writes the red 40 x 30 PNG to the file behind uri, where the screen will read it.
        AppDriver.writePng(picture, mediaStore.file(uri));
    }

    @Test
    public void cameraCaptureIntoTheMediaStoreOpensCrop() throws Exception {
        home_activity home = openHome(Manifest.permission.CAMERA);
        choose(home, R.id.l1);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        storePicture(output);

        // The camera result carries no data intent; the test expects the picture to come from the
        // output URI handed out at capture.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertNotNull(home_activity.capturedBitmap);
        assertEquals(CropActivity.class.getName(), AppDriver.startedActivity());
    }

    /**
     * Robolectric's media store answers getBitmap without reading the row, so this looks at the
     * row the recreated screen will read.
     */
    @Test
    public void cameraOutputIsKeptWhenHomeIsRecreatedMeanwhile() throws Exception {
        ActivityController<home_activity> controller = startHome(Manifest.permission.CAMERA);
        choose(controller.get(), R.id.l1);
        Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // Destroys and rebuilds the activity with its saved state. The private imageUri field is
        // then read by reflection to show that the output URI survived.
        controller.recreate();
        Field imageUri = home_activity.class.getDeclaredField("imageUri");
        imageUri.setAccessible(true);
        assertEquals(output, imageUri.get(controller.get()));
    }

    @Test
    public void cameraWithoutPermissionExplainsAndCapturesOnceGranted() {
        home_activity home = openHome();
        choose(home, R.id.l1);
        // Without the camera permission, the test expects no capture to start and an explanation
        // dialog to show instead.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        android.app.AlertDialog explanation = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the positive button's queued work so the permission request is
        // made.
        AppDriver.run(50);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void galleryPickOpensCropOnce() throws Exception {
        home_activity home = openHome(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(home, R.id.l2);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The pick is also queued among started activities, so it is dropped here so that
        // startedActivity next sees Crop.
        AppDriver.nextStarted();

        Uri picked = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        storePicture(picked);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotNull(home_activity.capturedBitmap);
        assertEquals(CropActivity.class.getName(), AppDriver.startedActivity());
        // A second start of Crop would still be queued here after the one read above.
        assertNull("Crop is opened once", AppDriver.nextStarted());
    }

    @Test
    public void moreCreationsAndBackOpenTheirScreens() {
        home_activity home = openHome();
        home.findViewById(R.id.more).performClick();
        // More creations must start a view intent whose data is the store page named here.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=BelsaLix"), AppDriver.nextStarted().getData());

        home.findViewById(R.id.Setting).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Settings first asks for a permission with request code 14, and the screen opens only
        // when that request is answered.
        assertEquals(14, request.requestCode);
        // Drops the start queued with the request so the next read sees Mycreationactivity.
        AppDriver.nextStarted();
        home.onRequestPermissionsResult(14, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Mycreationactivity.class.getName(), AppDriver.startedActivity());

        home.findViewById(R.id.back1).performClick();
        // Both the back1 button and the system back key are expected to open ActivityBack.
        assertEquals(ActivityBack.class.getName(), AppDriver.startedActivity());
        home.onBackPressed();
        assertEquals(ActivityBack.class.getName(), AppDriver.startedActivity());
    }
}
