package com.BelsaLix.snowfallphotoeffect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.BelsaLix.snowfallphotoeffect.image.BitmapLoader;
import com.BelsaLix.snowfallphotoeffect.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Snowfall editor. It lays snowflakes over home_activity.capturedBitmap, with the transparency
 * the SeekBar sets, and optionally a partly transparent colour under the snow that makes it look
 * like fog or a blizzard. Save writes the result at the photo's full size into
 * Pictures/AppConstants.FOLDER_NAME and opens SaveActivity with the file's URI.
 */
public class EditActivity extends BasePermissionActivity {

    /**
     * Path of the last saved image; SaveActivity shares it with Facebook and Instagram.
     */
    public static String editedImagePath;

    private static final int SAVE_PERMISSION_REQUEST = 21;
    private static final int FLAKE_COUNT = 160;
    /**
     * Flake radii as fractions of the photo's shorter side, so the preview and the full-size file
     * show the same flakes.
     */
    private static final float[] FLAKE_SIZES = {0.004f, 0.007f, 0.011f};
    private static final int FILL_ALPHA = 110;

    private ImageView previewImage;
    private Bitmap previewSource;
    /**
     * Seeds the flakes' places; taken from the full-size photo, so the preview and the saved file
     * get the same snowfall.
     */
    private long flakeSeed;
    private int snowAlpha = 200;
    /**
     * The fill colour under the snow; Color.TRANSPARENT is the "none" swatch.
     */
    private int fillColor = Color.TRANSPARENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        previewImage = findViewById(R.id.editImage);
        // No larger than 1080 px on its longer side, so redrawing the preview stays quick.
        previewSource = BitmapLoader.fitInside(home_activity.capturedBitmap, 1080, 1080);
        flakeSeed = 31L * home_activity.capturedBitmap.getWidth() + home_activity.capturedBitmap.getHeight();

        SeekBar transparency = findViewById(R.id.snowTransparency);
        transparency.setMax(255);
        transparency.setProgress(snowAlpha);
        transparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                snowAlpha = progress;
                showPreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        int[] swatchIds = {R.id.colorNone, R.id.colorFog, R.id.colorIce, R.id.colorBlizzard};
        final int[] swatchColors = {Color.TRANSPARENT, ContextCompat.getColor(this, R.color.snow_fog),
                ContextCompat.getColor(this, R.color.snow_ice), ContextCompat.getColor(this, R.color.snow_blizzard)};
        for (int i = 0; i < swatchIds.length; i++) {
            final int color = swatchColors[i];
            findViewById(swatchIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fillColor = color;
                    showPreview();
                }
            });
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.save_permission_rationale), SAVE_PERMISSION_REQUEST);
                }
            }
        });
        showPreview();
    }

    private void showPreview() {
        previewImage.setImageBitmap(renderEffect(previewSource, flakeSeed, fillColor, snowAlpha));
    }

    /**
     * Draws the photo, then the fill colour partly transparent, then the snowflakes with the given
     * alpha. Places are fractions of the photo's sides and sizes fractions of its shorter side, so
     * every size of the same photo gets the same snowfall for the same seed.
     */
    private static Bitmap renderEffect(Bitmap photo, long seed, int fillColor, int snowAlpha) {
        int width = photo.getWidth();
        int height = photo.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(photo, 0, 0, null);
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawColor(Color.argb(FILL_ALPHA, Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor)));
        }
        Paint flakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flakePaint.setColor(Color.WHITE);
        flakePaint.setAlpha(snowAlpha);
        int shorterSide = Math.min(width, height);
        Random random = new Random(seed);
        for (int i = 0; i < FLAKE_COUNT; i++) {
            float x = random.nextFloat() * width;
            float y = random.nextFloat() * height;
            float radius = Math.max(1f, FLAKE_SIZES[random.nextInt(FLAKE_SIZES.length)] * shorterSide);
            canvas.drawCircle(x, y, radius, flakePaint);
        }
        return result;
    }

    private void saveImage() {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                + File.separator + AppConstants.FOLDER_NAME);
        File file = new File(folder, "Snowfall_" + System.currentTimeMillis() + ".png");
        Bitmap edited = renderEffect(home_activity.capturedBitmap, flakeSeed, fillColor, snowAlpha);
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                edited.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        editedImagePath = file.getAbsolutePath();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Intent intent = new Intent(this, SaveActivity.class);
        intent.setData(Uri.fromFile(file));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SAVE_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }
}
