package com.BelsaLix.snowfallphotoeffect.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.BelsaLix.snowfallphotoeffect.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {

    private static String savePhoto(int width, int height) throws Exception {
        File file = File.createTempFile("photo", ".png");
        AppDriver.writePng(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), file);
        return file.getAbsolutePath();
    }

    private static String loadedSize(int width, int height) throws Exception {
        Bitmap loaded = BitmapLoader.loadScaledBitmap(RuntimeEnvironment.getApplication(), new int[]{720, 720},
                savePhoto(width, height));
        return loaded.getWidth() + "x" + loaded.getHeight();
    }

    @Test
    public void fitsInsideTheBoundKeepingTheAspectAndNeverEnlarges() throws Exception {
        assertEquals("720x360", loadedSize(3000, 1500));
        assertEquals("405x720", loadedSize(900, 1600));
        assertEquals("300x200", loadedSize(300, 200));
    }
}
