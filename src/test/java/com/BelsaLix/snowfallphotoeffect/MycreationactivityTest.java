/*
 * Drives the creations screen through its grid of saved pictures. Each test writes PNG files into
 * the external Pictures folder named by AppConstants.FOLDER_NAME, then opens the activity. It then
 * taps thumbnails, dialog buttons or connectivity changes, and checks the views, the files left on
 * disk, the intents started and the wallpaper. The helpers build on one another: saveCreations
 * fills the folder before open starts the activity, and openImage clicks a grid item found through
 * grid, then returns whatever dialog was shown last.
 */
package com.BelsaLix.snowfallphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BelsaLix.snowfallphotoeffect.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MycreationactivityTest {

    /**
     * The delete test counts the files left in this same folder, so it has to match the folder the
     * activity lists and deletes from.
     */
    private final File creations = new File(Environment.getExternalStorageDirectory(),
            "Pictures" + File.separator + AppConstants.FOLDER_NAME);

    private void saveCreations(int count) throws Exception {
        creations.mkdirs();
        for (int i = 0; i < count; i++) {
            // Each file gets its own width (60, 61, and so on), so the wallpaper check can tell
            // which picture was used.
            Bitmap image = Bitmap.createBitmap(60 + i, 40, Bitmap.Config.ARGB_8888);
            AppDriver.writePng(image, new File(creations, "Snowfall_" + i + ".png"));
        }
    }

    private static Mycreationactivity open() {
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), Mycreationactivity.class));
    }

    private static RecyclerView grid(Mycreationactivity creations) {
        return creations.findViewById(R.id.grid);
    }

    /**
     * Taps the thumbnail at position and returns the full-screen dialog it opens.
     */
    private static Dialog openImage(Mycreationactivity creations, int position) {
        // This only works for positions the RecyclerView has already laid out; for any other
        // position findViewHolderForAdapterPosition returns null, and this line would throw.
        grid(creations).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridShowsTheCreationsAndDeletingRebuildsItDownToTheEmptyState() throws Exception {
        saveCreations(2);
        Mycreationactivity activity = open();
        assertEquals(2, grid(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_image).getVisibility());

        // Deletes item 0 twice. The value left is the count expected after each delete, 1 and then
        // 0, and it is checked against both the folder and the adapter, so the grid must be
        // rebuilt every time.
        for (int left = 1; left >= 0; left--) {
            Dialog image = openImage(activity, 0);
            image.findViewById(R.id.delete).performClick();
            AppDriver.run(100);
            assertFalse(image.isShowing());
            assertEquals(left, creations.listFiles().length);
            assertEquals(left, grid(activity).getAdapter().getItemCount());
        }
        // The empty-state view is checked only after the last delete has emptied the folder.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image).getVisibility());
    }

    @Test
    public void withoutCreationsTheEmptyStateShows() {
        Mycreationactivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_image).getVisibility());
        // With no files the adapter is never set, so getAdapter returns null rather than an empty
        // adapter.
        assertEquals(null, grid(activity).getAdapter());
    }

    @Test
    public void shareAndWallpaperUseTheOpenedImage() throws Exception {
        TestMediaStore mediaStore = TestMediaStore.install();
        saveCreations(1);
        Mycreationactivity activity = open();
        openImage(activity, 0).findViewById(R.id.share).performClick();
        Intent chooser = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a TestMediaStore row, and a non-empty backing file shows that image
        // bytes were written to it.
        assertTrue(mediaStore.file(shared).length() > 0);

        openImage(activity, 0).findViewById(R.id.wallpaper).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // Width 60 belongs to Snowfall_0, the only file saved in this test.
        assertEquals(60, wallpaper.getWidth());
    }

    @Test
    public void noInternetDialogFollowsTheConnection() {
        // The device is offline when the activity starts, so the newest dialog is the no-internet
        // one.
        AppDriver.setOnline(false);
        open();
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());

        AppDriver.setOnline(true);
        // Sends the connectivity broadcast after going back online; the dialog is expected to be
        // dismissed within the 100 ms run that follows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.run(100);
        assertFalse(noInternet.isShowing());
    }
}
