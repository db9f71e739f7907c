/*
 * Shows the finished image passed in the intent data, styles the toolbar from crop-library intent
 * extras, and offers share actions. onCreate sets the layout first, then wires the buttons, reads
 * the toolbar extras, and sizes and fills the preview. Last it builds shareTargets: every activity
 * that accepts an image send, reordered so that targets whose package contains one of a fixed list
 * of fragments come first. That reordering depends on call order: the two matching lists are
 * created, addTargetsMatching fills them once per fragment, and putMatchedTargetsFirst merges them
 * into shareTargets. The share buttons copy an image into the media store and send it in an
 * ACTION_SEND intent.
 */
package com.BelsaLix.snowfallphotoeffect;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.BelsaLix.snowfallphotoeffect.ads.AdManager;
import com.BelsaLix.snowfallphotoeffect.image.BitmapLoader;
import com.BelsaLix.snowfallphotoeffect.util.AppConstants;
import com.BelsaLix.snowfallphotoeffect.util.DisplayUtils;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends AppCompatActivity {

	private ImageView homeButton;
	private ImageView whatsappButton;
	private ImageView facebookButton;
	private ImageView instagramButton;
	private ImageView moreButton;
	/**
	 * Absolute file path taken from the path part of the intent data URI in onCreate; the
	 * chooser-based share methods read it.
	 */
	private String imagePath;
	/**
	 * Tint for the toolbar title, the custom title view and the navigation icon.
	 */
	private int toolbarWidgetColor;
	private int toolbarColor;
	/**
	 * Never empty after readToolbarExtras, which falls back to the savephoto string.
	 */
	private String toolbarTitle;

	private AdManager adManager;
	private NativeAdLayout nativeAdLayout;
	private CardView adCard;

	/**
	 * All activities found for an image ACTION_SEND. After putMatchedTargetsFirst the matched ones
	 * lead, grouped in the order their fragments were checked.
	 */
	private List<ResolveInfo> shareTargets;
	/**
	 * Package names already picked as leading targets; putMatchedTargetsFirst uses it to skip them
	 * when appending the rest.
	 */
	private List<String> matchingPackages;
	private List<ResolveInfo> matchingTargets;

	/**
	 * Scans shareTargets in query order and adds to both lists every target whose package name
	 * contains pkg as a substring, so all activities of a matching package are taken together.
	 * Both lists must be non-null. Example: with pkg "whatsapp" and packages [com.x, com.whatsapp,
	 * com.y], matchingTargets gains only the com.whatsapp entry.
	 */
	private void addTargetsMatching(String pkg) {
		ResolveInfo info;
		String targetPackage;

		// Look for suitable packages that match the given name
		for (int i = 0; i < shareTargets.size(); i++) {
			info = shareTargets.get(i);
			targetPackage = info.activityInfo.packageName;

			if (targetPackage.contains(pkg)) {
				matchingPackages.add(targetPackage);
				matchingTargets.add(info);
			}
		}
	}

	/**
	 * The lint suppression covers the ucrop color resources used as defaults. This must run after
	 * setContentView, because setupToolbar looks up the toolbar view.
	 */
	@SuppressLint("PrivateResource")
	private void readToolbarExtras(Intent intent) {
		// A missing extra falls back to the ucrop toolbar colors.
		toolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
		toolbarWidgetColor = intent.getIntExtra("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
		toolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
		// Both a null and an empty title fall back to the savephoto text.
		toolbarTitle = !TextUtils.isEmpty(toolbarTitle) ? toolbarTitle : getResources().getString(R.string.savephoto);

		// Setting up the toolbar
		setupToolbar();
	}

	/**
	 * Appends every target whose package was not matched after the matched ones, then copies the
	 * merged list into shareTargets. Example: matched [B] with shareTargets [A, B, C] gives [B, A,
	 * C].
	 */
	private void putMatchedTargetsFirst() {
		// Append the targets whose packages were not matched
		for (int i = 0; i < shareTargets.size(); i++) {
			ResolveInfo info = shareTargets.get(i);
			if (!(matchingPackages.contains(info.activityInfo.packageName))) {
				matchingTargets.add(info);
			}
		}

		// shareTargets is refilled in place from matchingTargets before that list is cleared just
		// below; assigning the list instead would leave shareTargets empty.
		shareTargets.clear();
		shareTargets.addAll(matchingTargets);

		matchingPackages.clear();
		matchingTargets.clear();

		matchingPackages = null;
		matchingTargets = null;
	}

	/**
	 * Sets up the toolbar
	 */
	private void setupToolbar() {
		// Setting up the toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);

		// Customize the toolbar
		toolbar.setBackgroundColor(toolbarColor);
		toolbar.setTitleTextColor(toolbarWidgetColor);

		// The visible title is this custom view, which is why the action bar's own title is hidden
		// at the end.
		final TextView toolbarTitleView = toolbar.findViewById(R.id.toolbar_title);
		toolbarTitleView.setTextColor(toolbarWidgetColor);
		toolbarTitleView.setText(toolbarTitle);
		toolbarTitleView.setTypeface(Typeface.createFromAsset(getAssets(), AppConstants.FONT_PATH));

		// Color buttons inside the toolbar
		Drawable stateButtonDrawable = ContextCompat.getDrawable(this, R.drawable.ucrop_ic_cross).mutate();
		// mutate() on the line above gives this drawable its own state, so the color filter does
		// not tint other users of the same cross icon.
		stateButtonDrawable.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
		toolbar.setNavigationIcon(stateButtonDrawable);

		// Making the toolbar the action bar routes a tap on the navigation icon to
		// onOptionsItemSelected as android.R.id.home.
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	/**
	 * Copies the file at imagePath into the media store and offers it through a system chooser to
	 * any app that takes image/jpeg. Each call inserts a new media store row. The steps match
	 * ShareImage.
	 */
	public void More(View view) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		Uri uri;

		try {
			// As for Facebook and Instagram, the saved image is shared through a media store copy.
			uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "I am Happy", "Share happy !"));
		} catch (Exception e) {
			// A missing file, or a media store that returns no row, leaves nothing to share.
			e.printStackTrace();
			Toast.makeText(this, "Image could not be shared", Toast.LENGTH_SHORT).show();
			return;
		}


		// The chooser lets the user pick any receiver; no package is fixed here.
		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(shareIntent, "Share image using"));
	}

	/**
	 * Used by the whatsapp button; it fixes no package and opens the same general chooser as More.
	 */
	public void ShareImage(View view) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		Uri uri;

		try {
			// As for Facebook and Instagram, the saved image is shared through a media store copy.
			uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "I am Happy", "Share happy !"));
		} catch (Exception e) {
			// A missing file, or a media store that returns no row, leaves nothing to share.
			e.printStackTrace();
			Toast.makeText(this, "Image could not be shared", Toast.LENGTH_SHORT).show();
			return;
		}


		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(shareIntent, "Share image using"));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		// Ads are set up before the buttons, and the native banner is loaded into the ads1 card.
		adManager = new AdManager(this);
		adManager.countAndShowInterstitial();
		nativeAdLayout = findViewById(R.id.native_bnr1);
		adCard = findViewById(R.id.ads1);
		adManager.loadNativeBannerAd(nativeAdLayout, adCard);

		homeButton = findViewById(R.id.home1);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the home screen as a new activity without finishing this one.
				Intent intent = new Intent(SaveActivity.this, home_activity.class);
				startActivity(intent);
			}
		});
		whatsappButton = findViewById(R.id.whatsapp);
		whatsappButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareImage(v);
			}
		});
		facebookButton = findViewById(R.id.facebook);
		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					// Fixing the package makes startActivity throw ActivityNotFoundException when
					// that app is absent, and the catch below reports it with a toast.
					intent.setPackage("com.facebook.katana");
					try {
						intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
						// This shares EditActivity.editedImagePath, not imagePath. If insertImage
						// throws FileNotFoundException, the intent still goes out with only the
						// text. If it returns null, Uri.parse throws and the outer catch shows the
						// failure toast.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), EditActivity.editedImagePath, "I am Happy", "Share happy !")));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					intent.setType("image/*");
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SaveActivity.this, "App Not Installed !!!!!!!!!!!!!", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(SaveActivity.this, "Image could not be shared", Toast.LENGTH_SHORT).show();
				}
			}
		});
		instagramButton = findViewById(R.id.instagram);
		instagramButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					// Same flow as the other fixed-package button, aimed at a different package.
					intent.setPackage("com.instagram.android");
					try {
						intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), EditActivity.editedImagePath, "I am Happy", "Share happy !")));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					intent.setType("image/*");
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SaveActivity.this, "App Not Installed !!!!!!!!!!!!!", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(SaveActivity.this, "Image could not be shared", Toast.LENGTH_SHORT).show();
				}
			}
		});
		moreButton = findViewById(R.id.more);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onClick(View v) {
		// Any app that accepts the image can receive it through the chooser in More.
		More(v);
	}
});

		Intent intent = getIntent();
		// The toolbar setup needs the content view set above.
		readToolbarExtras(intent);

		int maxWidth = DisplayUtils.getScreenWidth(this);
		int sideMargin = DisplayUtils.dpToPx(this, 10.0F);

		ImageView preview = findViewById(R.id.ivsharephoto);

		// A square a third of the screen wide, for example 360 by 360 px on a 1080 px screen,
		// centred below the toolbar with a 10 dp top gap.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(maxWidth / 3, maxWidth / 3);
		params.addRule(RelativeLayout.BELOW, R.id.toolbar);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		params.setMargins(0, sideMargin, 0, 0);
		preview.setLayoutParams(params);


		Uri imageUriInput = intent.getData();
		// Only the path part of the URI is kept, so the data should be a file-style URI. A missing
		// data URI makes getPath throw here.
		imagePath = new File(imageUriInput.getPath()).getAbsolutePath();

		int maxSize = 720;
		// The preview bitmap is requested within 720 by 720 bounds.
		preview.setImageBitmap(BitmapLoader.loadScaledBitmap(this, new int[]{maxSize, maxSize}, imagePath));

		TextView sharedText = findViewById(R.id.tvshare);
		sharedText.setTypeface(Typeface.createFromAsset(getAssets(), AppConstants.FONT_PATH));


		// Preparing the intent which will be used to check upon all possible
		// applications that can be used to share to
		PackageManager pm = getPackageManager();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// The file URI here only serves the query below; this intent is never sent.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));

		// Returns every activity that can take an image send. An empty result leaves shareTargets
		// empty through the steps below.
		shareTargets = pm.queryIntentActivities(shareIntent, 0);

		// Both lists must exist before the calls below, and putMatchedTargetsFirst sets them back
		// to null.
		this.matchingPackages = new ArrayList<>();
		this.matchingTargets = new ArrayList<>();

		// Collect the targets of well-known sharing apps
		this.addTargetsMatching("facebook.katana");
		this.addTargetsMatching("instagram.android");
		this.addTargetsMatching("facebook.orca");
		this.addTargetsMatching("snapchat.android");
		this.addTargetsMatching("whatsapp");
		this.addTargetsMatching("pinterest");
		this.addTargetsMatching("twitter.android");
		this.addTargetsMatching("naver.line.android");
		this.addTargetsMatching("viber.voip");
		this.addTargetsMatching("linkedin.android");
		this.addTargetsMatching("android.imoim");

		// Put the targets of the well-known apps first
		this.putMatchedTargetsFirst();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The cross navigation icon arrives as android.R.id.home and acts like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
