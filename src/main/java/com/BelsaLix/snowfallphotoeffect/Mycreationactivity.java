/*
 * Shows the files saved in Pictures/FOLDER_NAME on external storage as a two-column staggered
 * grid. Tapping a thumbnail opens a full-screen dialog to delete the file, share it or set it as
 * the wallpaper. onCreate scans the folder into the fields folder, imageFiles, imagePaths and
 * imageNames, and the adapter reads imagePaths by position. After a delete the handler scans the
 * folder again and installs a fresh adapter, so the grid matches the new listing. Most failures
 * are caught; when no listing could be made, the no_image view is shown.
 */
package com.BelsaLix.snowfallphotoeffect;

import am.appwise.components.ni.NoInternetDialog;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import com.BelsaLix.snowfallphotoeffect.ads.AdManager;
import com.BelsaLix.snowfallphotoeffect.util.AppConstants;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

public class Mycreationactivity extends AppCompatActivity {
    private AdManager adHelper;
    private CardView adCard;
    /**
     * Built once in onCreate; the delete handler reuses it to scan the folder again.
     */
    File folder;
    /**
     * imagePaths, imageNames and imageFiles are parallel: index i in each refers to the same file.
     * Each scan replaces all three arrays together.
     */
    private String[] imagePaths;
    private String[] imageNames;
    private File[] imageFiles;
    RecyclerView gridView;
    private ImageView noImageView;

    private ImageView background;

    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreationactivity);
        background = findViewById(R.id.bg);
        // The background is loaded from the app's bundled bg1.png asset through an android_asset
        // file URI.
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/bg1.png"))
                .into(background);
        // All three gradient stops get the same colour, so the dialog background shows as a single
        // colour. setCancelable(false) is set before build().
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setBgGradientStart(Color.parseColor("#066fcc"));
        builder.setBgGradientCenter(Color.parseColor("#066fcc"));
        builder.setBgGradientEnd(Color.parseColor("#066fcc"));

        builder.setCancelable(false);
        builder.build();
        // Same ad setup as the crop screen: a delayed interstitial and a native ad in the ads1
        // card.
        adHelper = new AdManager(this);
        adHelper.loadDelayedInterstitial();

        nativeAdLayout = findViewById(R.id.native_bnr1);
        adCard = findViewById(R.id.ads1);
        adHelper.loadNativeAd(nativeAdLayout,adCard);



        gridView = findViewById(R.id.grid);
        noImageView = findViewById(R.id.no_image);

        ImageView back =findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closes this screen and returns to whichever activity started it.
                finish();

            }
        });
        // The path is the external storage root, then Pictures, then the app's folder name from
        // AppConstants.
        folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + AppConstants.FOLDER_NAME);

        // If the folder is not a directory, imageFiles stays null. The next block then throws on
        // imageFiles.length, and its catch shows the no_image view.
        try {
            if (folder.isDirectory()) {

                imageFiles = folder.listFiles();
                imagePaths = new String[imageFiles.length];
                imageNames = new String[imageFiles.length];

                // Every entry listFiles returns is taken, in that order, with no filter on file
                // name or type.
                for (int i = 0; i < imageFiles.length; i++) {

                    imagePaths[i] = imageFiles[i].getAbsolutePath();
                    imageNames[i] = imageFiles[i].getName();
                }
            }
        } catch (Exception e) {
        }
        try {

            // An empty folder still gets an adapter with zero items, and the no_image placeholder
            // is shown over it.
            if (imageFiles.length != 0)
            {
                noImageView.setVisibility(View.GONE);

                ImageGridAdapter mAdapter = new ImageGridAdapter();
                // Two vertical columns; items of different heights are packed into whichever
                // column is shorter.
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);

                gridView.setLayoutManager(mLayoutManager);
                gridView.setAdapter(mAdapter);
            }
            else {
                ImageGridAdapter mAdapter = new ImageGridAdapter();
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);

                gridView.setLayoutManager(mLayoutManager);
                gridView.setAdapter(mAdapter);

                noImageView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

            noImageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the outer imagePaths at bind time. When the arrays are replaced, a new adapter is
     * installed so the grid matches them.
     */
    class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            // Decodes the whole file each time a cell is bound, then lets Glide place it in the
            // thumbnail. BitmapFactory returns null for a file it cannot decode.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths[position]);
            Glide.with(Mycreationactivity.this)
                    .load(bitmap)
                    .into(holder.thumbnail);

            // The listener keeps the position from this bind and uses it for every action in the
            // dialog.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap on a thumbnail asks for the delayed interstitial again.
                    adHelper.loadDelayedInterstitial();
                    // A new full-screen dialog is built from the click_to_show layout on every
                    // tap.
                    final Dialog dialog = new Dialog(Mycreationactivity.this, R.style.FullScreenDialogStyle);

                    View dialogView = getLayoutInflater().inflate(R.layout.click_to_show, null);

                    dialog.setContentView(dialogView);

                    ImageView fullImage = dialogView.findViewById(R.id.img);

                    // Decoded again from disk, separately from the thumbnail, and kept for the
                    // share and wallpaper handlers.
                    final Bitmap bitmap = BitmapFactory.decodeFile(imagePaths[position]);
                    fullImage.setImageBitmap(bitmap);

                    ImageView delete = dialogView.findViewById(R.id.delete);
                    ImageView share = dialogView.findViewById(R.id.share);
                    ImageView wallpaper = dialogView.findViewById(R.id.wallpaper);

                    ImageView back =dialogView.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {

                                // The path is looked up by the bound position in the current
                                // imagePaths.
                                File file = new File(imagePaths[position]);


                                // The message is shown only when the file was really removed.
                                if (file.exists() && file.delete()) {
                                    Snackbar snackbar = Snackbar.make(findViewById(R.id.layout), "Image Delete.....", Snackbar.LENGTH_LONG);
                                    snackbar.setTextColor(Color.parseColor("#ffffff"));
                                    snackbar.show();
                                }

                                // A media-scan broadcast for the path tells the system gallery
                                // that the file changed. It is sent even when the delete did not
                                // succeed.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                // Scans the folder again the same way onCreate does, then installs
                                // a new adapter so the grid shows the new list.
                                if (folder.isDirectory()) {

                                    imageFiles = folder.listFiles();
                                    imagePaths = new String[imageFiles.length];
                                    imageNames = new String[imageFiles.length];

                                    for (int i = 0; i < imageFiles.length; i++) {

                                        imagePaths[i] = imageFiles[i].getAbsolutePath();
                                        imageNames[i] = imageFiles[i].getName();
                                    }
                                }
                                if (imageFiles.length != 0) {
                                    noImageView.setVisibility(View.GONE);

                                    ImageGridAdapter mAdapter = new ImageGridAdapter();
                                    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                                            StaggeredGridLayoutManager.VERTICAL);

                                    gridView.setLayoutManager(mLayoutManager);
                                    gridView.setAdapter(mAdapter);
                                }
                                else {
                                    ImageGridAdapter mAdapter = new ImageGridAdapter();
                                    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2,
                                            StaggeredGridLayoutManager.VERTICAL);

                                    gridView.setLayoutManager(mLayoutManager);
                                    gridView.setAdapter(mAdapter);

                                    noImageView.setVisibility(View.VISIBLE);
                                }

                                // Reached only if nothing above threw. If something did, the empty
                                // catch leaves the dialog open.
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });

                    share.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            try {

                                // Inserts the bitmap into MediaStore as a new image titled "title"
                                // and shares the returned URI, so every share adds another entry.
                                // If the insert fails and returns null, Uri.parse throws and the
                                // catch tells the user.
                                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null));
                                // Sends the image as a PNG stream, with a store link built from
                                // the package name as text, through a chooser titled "Share".
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/png");
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                share.putExtra(Intent.EXTRA_TEXT, "https://play.google" + ".appstudio" + "/store/apps/details?id=" + getPackageName());
                                startActivity(Intent.createChooser(share, "Share"));
                            } catch (Exception e) {
                                Snackbar.make(findViewById(R.id.layout), "Image could not be shared", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });

                    // Sets the decoded bitmap as the device wallpaper. On success a snackbar
                    // confirms it; an IOException is only printed, and the user sees no message.
                    wallpaper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(Mycreationactivity.this);
                            try {

                                myWallpaperManager.setBitmap(bitmap);

                                Snackbar snackbar = Snackbar.make(findViewById(R.id.layout), "Wallpaper Set.........", Snackbar.LENGTH_LONG);
                                snackbar.setTextColor(Color.parseColor("#ffffff"));
                                snackbar.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    dialog.show();
                }
            });
        }


        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = getLayoutInflater().inflate(R.layout.my, parent, false);

            return new ImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count is the number of entries found by the last scan; it changes only when a
            // scan replaces imagePaths.
            return imagePaths.length;
        }

        /**
         * Looks up the image view once per holder, so a recycled row does not search its layout
         * again.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView thumbnail;

            public ImageViewHolder(View itemView) {

                super(itemView);

                thumbnail = itemView.findViewById(R.id.img);
            }
        }
    }
}
