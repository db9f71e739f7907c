/*
 * Opens EditActivity on a flat dark 200 x 150 photo and uses pixel counts to check that snow
 * transparency and fill colour reach both the preview and the saved PNG. It also checks that
 * saving waits for the storage permission. snowPixels counts near-white pixels as flakes, and
 * background takes the most frequent pixel as the colour where no flake falls. The static
 * editedImagePath is cleared before each test so one test's save cannot leak into the next.
 */
package com.BelsaLix.snowfallphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.BelsaLix.snowfallphotoeffect.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * Every channel is far below the 200 threshold in snowPixels, so no photo pixel is ever
     * counted as snow.
     */
    private static final int PHOTO = Color.rgb(0x10, 0x20, 0x40);
    /**
     * The same place saveImage builds from the external storage directory, Pictures and
     * AppConstants.FOLDER_NAME.
     */
    private final File creations = new File(Environment.getExternalStorageDirectory(),
            "Pictures" + File.separator + AppConstants.FOLDER_NAME);
    private EditActivity edit;

    @Before
    public void openWithADarkPhoto() {
        // 200 x 150 fits inside 1080 x 1080, so fitInside returns the photo itself and the preview
        // is rendered at full size with the same seed; that is why the saved file can equal the
        // preview pixel for pixel.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        home_activity.capturedBitmap = photo;
        EditActivity.editedImagePath = null;
        edit = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class));
    }

    private Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.editImage)).getDrawable()).getBitmap();
    }

    /**
     * Flake radii here are max(1, 0.004 * 150) = 1, 1.05 and 1.65 px, so each flake lights only a
     * few pixels.
     */
    private static int snowPixels(Bitmap image) {
        int white = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int pixel = image.getPixel(x, y);
                white += Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200 ? 1 : 0;
            }
        }
        return white;
    }

    /**
     * The colour of the photo where no flake falls: the pixel that appears most often.
     */
    private static int background(Bitmap image) {
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                counts.merge(image.getPixel(x, y), 1, Integer::sum);
            }
        }
        // With 160 flakes of at most 1.65 px radius on 30000 pixels, untouched pixels far
        // outnumber the rest, so the maximum count is the photo or fill colour.
        return java.util.Collections.max(counts.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
    }

    private File[] saved() {
        File[] files = creations.listFiles();
        // listFiles gives null while the folder does not exist yet, as before the first save.
        return files == null ? new File[0] : files;
    }

    @Test
    public void snowAndColourShowInThePreviewAndTheSavedFile() {
        SeekBar transparency = edit.findViewById(R.id.snowTransparency);
        transparency.setProgress(0);
        // Progress 0 becomes snowAlpha 0, so the flakes are drawn fully transparent.
        assertEquals("invisible snow", 0, snowPixels(preview()));
        transparency.setProgress(255);
        int snow = snowPixels(preview());
        assertTrue(snow > 100);
        assertEquals(PHOTO, background(preview()));

        edit.findViewById(R.id.colorFog).performClick();
        int fogged = background(preview());
        assertNotEquals(PHOTO, fogged);
        assertTrue("the fog is lighter than the photo", Color.red(fogged) > Color.red(PHOTO));
        // The none swatch is Color.TRANSPARENT, which makes renderEffect skip the fill, so the
        // exact photo colour returns.
        edit.findViewById(R.id.colorNone).performClick();
        assertEquals(PHOTO, background(preview()));
        // Fog is chosen again so the saved file must carry it.
        edit.findViewById(R.id.colorFog).performClick();

        // With the permission granted, the save click goes straight to saveImage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.save).performClick();
        assertEquals(1, saved().length);
        File file = saved()[0];
        assertEquals(file.getAbsolutePath(), EditActivity.editedImagePath);
        Bitmap written = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertTrue("the file shows what the preview showed", written.sameAs(preview()));
        // The saved file must show at least as many near-white pixels as the unfogged preview
        // counted.
        assertTrue(snowPixels(written) >= snow);
        assertEquals(fogged, background(written));

        Intent next = AppDriver.nextStarted();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), next.getData());
    }

    @Test
    public void withoutPermissionTheSystemAsksFirstAndTheGrantSaves() {
        edit.findViewById(R.id.save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(0, saved().length);

        // Only a granted first result makes onRequestPermissionsResult save, so a denial writes
        // nothing and leaves editedImagePath null.
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, saved().length);
        assertNull(EditActivity.editedImagePath);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, saved().length);
    }

    @Test
    public void afterADenialTheRationaleComesBeforeTheRequest() {
        // With the rationale flag set, the test expects a dialog first and no request yet.
        shadowOf(edit.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        edit.findViewById(R.id.save).performClick();
        assertNull(shadowOf(edit).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());

        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the work the positive button queued before the request is read.
        AppDriver.run(50);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
    }
}
