package com.BelsaLix.snowfallphotoeffect.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files no larger than a screen needs.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Decodes the file at path so that it fits inside maxSize[0] x maxSize[1], keeping its aspect
     * ratio: first sampled down by powers of two, then scaled to the bound. Returns null when the
     * file cannot be decoded.
     */
    public static Bitmap loadScaledBitmap(Context context, int[] maxSize, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= maxSize[0] && height / (sampleSize * 2) >= maxSize[1]) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return fitInside(bitmap, maxSize[0], maxSize[1]);
    }

    /**
     * The bitmap itself when it fits inside maxWidth x maxHeight, else a copy scaled down to fit,
     * keeping its aspect ratio.
     */
    public static Bitmap fitInside(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
}
