/*
 * Start screen that lets the user pick an image from the camera or the gallery, decodes it into
 * the static capturedBitmap and then opens CropActivity. Runtime permissions gate each path under
 * separate request codes: 1 for storage on launch and for the gallery, 14 for the creations screen
 * and 0 for the camera. onRequestPermissionsResult resumes the camera capture for code 0 and opens
 * the creations screen for code 14. onActivityResult tells the camera and gallery picks apart by
 * their own result codes, 1 and 123.
 */
package com.BelsaLix.snowfallphotoeffect;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.BelsaLix.snowfallphotoeffect.ads.ActivityBack;
import com.BelsaLix.snowfallphotoeffect.ads.AdManager;
import com.facebook.ads.NativeAdLayout;

import java.io.IOException;

public class home_activity extends AppCompatActivity {


	private ImageView settingsButton;
	private ImageView moreButton;
	private ImageView startButton;
	private ImageView backButton;
	private ImageView bannerImage;
	private ImageView previewImage;
	/**
	 * Media store row the camera writes into; it is set before each capture and read or deleted in
	 * onActivityResult.
	 */
	private Uri imageUri;
	private ContentValues imageValues;
	private AdManager adManager;

	private CardView adCard;



	/**
	 * Decoded image of the last camera or gallery pick. It is public static and is set just before
	 * CropActivity starts.
	 */
	public static Bitmap capturedBitmap;


	/**
	 * Below API 23 the storage permission is granted at install, so this returns true at once.
	 * Otherwise a missing grant starts an asynchronous request under code 1 and returns false.
	 * onRequestPermissionsResult has no branch for code 1, so after granting the user taps again.
	 */
	public boolean checkWriteStoragePermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Log.v("a", "Permission is granted");
			return true;
		} else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			Log.v("aa", "Permission is granted");
			return true;
		} else {
			Log.v("aa", "Permission is revoked");
			ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
			return false;
		}
	}

	/**
	 * Same check as checkWriteStoragePermission but under request code 14, whose grant opens the
	 * creations screen from onRequestPermissionsResult.
	 */
	public boolean checkWriteStoragePermissionForCreations() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			Log.v("a", "Permission is granted");
			return true;
		} else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
			Log.v("aa", "Permission is granted");
			return true;
		} else {
			Log.v("aa", "Permission is revoked");
			ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 14);
			return false;
		}
	}

	/**
	 * Shows a dialog with a transparent background and two options, camera and gallery. Each
	 * option closes the dialog only when it actually launches its picker.
	 */
	void showImageSourceDialog() {
		final Dialog dialog = new Dialog(this);
		View inflate = getLayoutInflater().inflate(R.layout.pic_image, null, false);
		dialog.setContentView(inflate);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout cameraOption = inflate.findViewById(R.id.l1);
		LinearLayout galleryOption = inflate.findViewById(R.id.l2);
		cameraOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without the permission nothing is captured here, and request code 0 lets the grant
				// start the capture later.
				if (ContextCompat.checkSelfPermission(home_activity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
					// The positive button sends the real request. Cancelling the dialog leaves
					// nothing pending.
					AlertDialog.Builder builder = new AlertDialog.Builder(home_activity.this);
					builder.setCancelable(true);
					builder.setTitle("Permission necessary");
					builder.setMessage("CAMERA is necessary");
					builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						@TargetApi(16)
						public void onClick(DialogInterface dialogInterface, int i) {
							ActivityCompat.requestPermissions(home_activity.this, new String[]{"android.permission.CAMERA"}, 0);
						}
					});
					builder.create().show();
					return;
				}
				// A media store row is created first and its URI passed as the capture output, so
				// the camera writes the full image there. imageUri is read back in
				// onActivityResult and is kept in saved instance state.
				imageValues = new ContentValues();
				imageValues.put("title", "New Picture");
				imageValues.put("description", "From your Camera");
				imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra("output", imageUri);
				// Here 1 is an activity-result code, separate from the permission code 1 used for
				// storage.
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		galleryOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (checkWriteStoragePermission()) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction("android.intent.action.GET_CONTENT");
					// Code 123 marks the gallery pick in onActivityResult.
					startActivityForResult(intent, 123);
					dialog.dismiss();
					return;
				}
				checkWriteStoragePermission();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 1 is the camera request and 123 is the gallery request.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				// Reads the full image the camera wrote into imageUri. A failure is only logged,
				// and CropActivity is not opened.
				capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
				startActivity(new Intent(this, CropActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 1 && imageUri != null) {
			// No picture was taken, so the empty row made for it is removed.
			getContentResolver().delete(imageUri, null, null);
		}
		if (resultCode == RESULT_OK && requestCode == 123) {
			Uri data = intent.getData();
			try {
				capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
				// The gallery path also shows the image in the home preview before cropping. An
				// IOException skips both steps.
				previewImage.setImageBitmap(capturedBitmap);
				startActivity(new Intent(this, CropActivity.class));
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imageUri", imageUri);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes this screen; it always starts ActivityBack.
		startActivity(new Intent(this, ActivityBack.class));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (bundle != null) {
			// Restored before anything else, so a pending camera result still finds its output
			// row.
			imageUri = bundle.getParcelable("imageUri");
		}
		setContentView(R.layout.activity_home_activity);
		previewImage = findViewById(R.id.imag);
		adManager = new AdManager(this);
		adManager.countAndShowInterstitial();
		bannerImage = findViewById(R.id.banner);
		NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container1);
		adManager.loadNativeAd(nativeAdLayout);
		Glide.with(this).load(Uri.parse("file:///android_asset/banner1.jpg")).into(bannerImage);
		// The same variable is reused for the second ad container; the first container already
		// received its native ad above.
		nativeAdLayout = findViewById(R.id.native_bnr1);
		adCard = findViewById(R.id.ads1);
		adManager.loadNativeBannerAd(nativeAdLayout, adCard);
		startButton = findViewById(R.id.start);
		moreButton = findViewById(R.id.more);
		settingsButton = findViewById(R.id.Setting);
		backButton = findViewById(R.id.back1);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				adManager.countAndShowInterstitial();
				showImageSourceDialog();
			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Opens the developer's store page named by the devloper_name string. When no
					// app can handle it, the tap does nothing.
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.devloper_name)));
					startActivity(intent);
				} catch (ActivityNotFoundException unused) {
				}
			}
		});
		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A grant that arrives later under code 14 opens the creations screen from
				// onRequestPermissionsResult.
				if (checkWriteStoragePermissionForCreations()) {
					try {
						Intent intent = new Intent(home_activity.this, Mycreationactivity.class);
						startActivity(intent);
					} catch (Exception unused) {
					}
				} else {
					checkWriteStoragePermissionForCreations();
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// Asks for storage on launch; a grant under code 1 starts nothing by itself.
		if (!checkWriteStoragePermission()) {
			checkWriteStoragePermission();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		try {
			// A cancelled request delivers empty arrays. Indexing then throws, and the catch ends
			// the method silently.
			// Code 0 comes from the camera option, so a grant goes straight on to the capture that
			// was asked for.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 0) {
				imageValues = new ContentValues();
				imageValues.put("title", "New Picture");
				imageValues.put("description", "From your Camera");
				// Repeats the camera option's steps, so the capture starts as soon as the grant
				// comes in.
				imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra("output", imageUri);
				startActivityForResult(intent, 1);
			}
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 14) {
				// Opens the creations screen that the settings button asked for before the prompt.
				startActivity(new Intent(this, Mycreationactivity.class));
			}
		} catch (Exception unused) {
		}
	}
}
