/*
 * Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): shows the image with
 * its crop frame. It keeps the bitmap, the crop mode or custom ratio and the rotation;
 * getCroppedBitmap() cuts the rotated image to the largest centred frame of the chosen ratio, or
 * returns the whole rotated image for FREE and FIT_IMAGE.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The crop frame is fixed and centred, and is computed only from the ratio; the user cannot drag
 * or resize it as in the real library, so getCroppedBitmap always cuts that centred frame.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source;
    private Bitmap rotated;
    private int rotation;
    private int ratioX;
    private int ratioY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        rotation = 0;
        showRotated();
    }

    public void setCropMode(CropMode mode) {
        setRatio(mode.ratioX, mode.ratioY);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        setRatio(ratioX, ratioY);
    }

    private void setRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        rotation = (rotation + degrees.degrees + 360) % 360;
        showRotated();
    }

    private void showRotated() {
        if (source == null || rotation == 0) {
            rotated = source;
        } else {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        super.setImageBitmap(rotated);
    }

    /**
     * The largest frame of the chosen ratio centred in the rotated image; the whole image when no
     * ratio is set.
     */
    private Rect cropFrame() {
        int width = rotated.getWidth();
        int height = rotated.getHeight();
        if (ratioX <= 0 || ratioY <= 0) {
            return new Rect(0, 0, width, height);
        }
        // For a 1000x800 image at 16:9, the height 1000*9/16 = 562 fits, so the frame is 1000x562
        // at top 119; at 3:4, 1333 is too tall, so the frame becomes 600x800 at left 200.
        int frameWidth = width;
        int frameHeight = (int) ((long) width * ratioY / ratioX);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = (int) ((long) height * ratioX / ratioY);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public Bitmap getCroppedBitmap() {
        if (rotated == null) {
            return null;
        }
        Rect frame = cropFrame();
        return Bitmap.createBitmap(rotated, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rotated == null) {
            return;
        }
        RectF frame = new RectF(cropFrame());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
