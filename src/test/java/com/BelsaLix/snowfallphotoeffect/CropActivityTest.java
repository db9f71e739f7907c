/*
 * Drives the crop screen under Robolectric. Before each test a blank 400 x 300 photo goes into
 * home_activity.capturedBitmap and a fresh CropActivity is opened through AppDriver.open. The
 * tests then click its ratio options, rotation, done and cancel views. They check which option is
 * highlighted, the size of the crop that crop.cropView returns, and which activity is started
 * next, read through AppDriver's queue of started intents.
 */
package com.BelsaLix.snowfallphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * Each option's layout, icon and label, and the crop it gives a 400 x 300 photo.
     */
    private static final int[][] OPTIONS = {
            {R.id.lll_free, R.id.ll_free, R.id.tv_free, 400, 300},
            {R.id.lll_Original, R.id.ll_Original, R.id.tv_Original, 400, 300},
            {R.id.lll_1_1, R.id.ll_1_1, R.id.tv_1_1, 300, 300},
            {R.id.lll_3_4, R.id.ll_3_4, R.id.tv_3_4, 225, 300},
            {R.id.lll_4_3, R.id.ll_4_3, R.id.tv_4_3, 400, 300},
            {R.id.lll_4_6, R.id.ll_4_6, R.id.tv_4_6, 200, 300},
            {R.id.lll_6_4, R.id.ll_6_4, R.id.tv_6_4, 400, 266},
            {R.id.lll_9_16, R.id.ll_9_16, R.id.tv_9_16, 168, 300},
            {R.id.lll_16_9, R.id.ll_16_9, R.id.tv_16_9, 400, 225},
    };

    private CropActivity crop;

    @Before
    public void openWithAPhoto() {
        // Set before opening so the screen starts on this photo; every expected crop size in
        // OPTIONS is worked out from 400 x 300.
        home_activity.capturedBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        crop = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
    }

    @Test
    public void doneHandsTheCroppedPhotoToTheEditor() {
        crop.findViewById(R.id.lll_1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(300, home_activity.capturedBitmap.getWidth());
        assertEquals(300, home_activity.capturedBitmap.getHeight());
        assertEquals(EditActivity.class.getName(), AppDriver.startedActivity());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void eachOptionAloneIsHighlightedAndSetsItsFrame() {
        int chosenColor = ContextCompat.getColor(crop, R.color.crop_op_bg);
        for (int[] option : OPTIONS) {
            crop.findViewById(option[0]).performClick();
            for (int[] other : OPTIONS) {
                // Compares array identity, so each row of OPTIONS equals only itself and exactly
                // one row counts as chosen per pass.
                boolean chosen = other == option;
                assertEquals(chosen, ((ImageView) crop.findViewById(other[1])).getColorFilter() != null);
                assertEquals(chosen, ((TextView) crop.findViewById(other[2])).getCurrentTextColor() == chosenColor);
            }
            Bitmap cropped = crop.cropView.getCroppedBitmap();
            // Fixed ratios keep the longest side that fits: 9:16 keeps the full 300 height and
            // gets 300 * 9 / 16 = 168.75, expected as 168, while 6:4 keeps the 400 width and gets
            // 400 * 4 / 6 = 266.67, expected as 266; one "WxH" string shows both sides on failure.
            assertEquals(option[3] + "x" + option[4], cropped.getWidth() + "x" + cropped.getHeight());
        }
    }

    @Test
    public void rotationTurnsThePhotoAndKeepsTheOption() {
        crop.findViewById(R.id.lll_16_9).performClick();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap cropped = crop.cropView.getCroppedBitmap();
        // After one right turn the photo is 300 x 400, so 16:9 keeps the width 300 and gets 300 *
        // 9 / 16 = 168.75, expected as 168, which shows the option survived the rotation.
        assertEquals("300x168", cropped.getWidth() + "x" + cropped.getHeight());
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        // Two left turns after one right leave a net left turn, so the photo is 300 x 400 again
        // and the 16:9 crop is again 300 wide.
        assertEquals(300, crop.cropView.getCroppedBitmap().getWidth());
    }

    @Test
    public void cancelAndBackGoHome() {
        crop.findViewById(R.id.buttonCancel).performClick();
        assertEquals(home_activity.class.getName(), AppDriver.startedActivity());
        assertTrue(crop.isFinishing());
        // The first screen is finishing, so a new one is opened to try the back key on its own.
        crop = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        crop.onBackPressed();
        assertEquals(home_activity.class.getName(), AppDriver.startedActivity());
        assertTrue(crop.isFinishing());
        // Both starts were read off the queue above, so an empty queue means nothing else was
        // started.
        assertNull(AppDriver.nextStarted());
    }
}
