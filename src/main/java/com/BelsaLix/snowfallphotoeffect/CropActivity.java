/*
 * Lets the user crop the image passed in through the static home_activity.capturedBitmap, then
 * hands the result on to EditActivity through the same field. onCreate sets the layout and starts
 * the ads, binds the views, then loads the bitmap into the CropImageView. Taps on the nine ratio
 * rows, the two rotate buttons and Done all go to onClick. Each ratio choice first resets every
 * option's colours, then tints the chosen one and sets the matching crop mode. Cancel and Back
 * both open home_activity and finish without keeping any crop.
 */
package com.BelsaLix.snowfallphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.BelsaLix.snowfallphotoeffect.ads.AdManager;
import com.facebook.ads.NativeAdLayout;
import com.isseiaoki.simplecropview.CropImageView;

public class CropActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned in onCreate to the same bitmap as home_activity.capturedBitmap and given to the
     * crop view; being static, it keeps that reference after the activity finishes.
     */
    public static Bitmap sourceBitmap;
    /**
     * Bound in bindViews; every crop mode, rotation and the final crop go through this view.
     */
    CropImageView cropView;
    /**
     * The nine option rows are the click targets, and their ids pick the case in onClick; the icon
     * and text fields below are the parts recoloured to show which option is selected.
     */
    private LinearLayout freeLayout;
    private LinearLayout originalLayout;
    private LinearLayout ratio1x1Layout;
    private LinearLayout ratio3x4Layout;
    private LinearLayout ratio4x3Layout;
    private LinearLayout ratio4x6Layout;
    private LinearLayout ratio6x4Layout;
    private LinearLayout ratio9x16Layout;
    private LinearLayout ratio16x9Layout;
    /**
     * A selected option's icon is tinted with crop_op_bg; clearSelection removes the tint from all
     * nine.
     */
    private ImageView freeIcon;
    private ImageView originalIcon;
    private ImageView ratio1x1Icon;
    private ImageView ratio3x4Icon;
    private ImageView ratio4x3Icon;
    private ImageView ratio4x6Icon;
    private ImageView ratio6x4Icon;
    private ImageView ratio9x16Icon;
    private ImageView ratio16x9Icon;
    private ImageView doneButton;
    private ImageView cancelButton;
    private ImageView rotateLeftButton;
    private ImageView rotateRightButton;
    /**
     * A selected option's text is crop_op_bg, and every other option's text is white.
     */
    private TextView freeText;
    private TextView originalText;
    private TextView ratio1x1Text;
    private TextView ratio3x4Text;
    private TextView ratio4x3Text;
    private TextView ratio4x6Text;
    private TextView ratio6x4Text;
    private TextView ratio9x16Text;
    private TextView ratio16x9Text;

    private NativeAdLayout nativeAdLayout;

    private AdManager adHelper;
    private CardView adCard;

    /**
     * Must run after setContentView, because every lookup searches the activity_crop layout. It
     * registers this activity as the click listener for the option rows, Done and both rotate
     * buttons, then shows Free as the starting choice.
     */
    private void bindViews() {

        cropView = (CropImageView) findViewById(R.id.cropImageView);

        freeLayout = (LinearLayout) findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);

        originalLayout = (LinearLayout) findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);

        ratio1x1Layout = (LinearLayout) findViewById(R.id.lll_1_1);
        ratio1x1Layout.setOnClickListener(this);

        ratio3x4Layout = (LinearLayout) findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);

        ratio4x3Layout = (LinearLayout) findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);

        ratio4x6Layout = (LinearLayout) findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);

        ratio6x4Layout = (LinearLayout) findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);

        ratio9x16Layout = (LinearLayout) findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);

        ratio16x9Layout = (LinearLayout) findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);

        freeIcon = (ImageView) findViewById(R.id.ll_free);
        originalIcon = (ImageView) findViewById(R.id.ll_Original);
        ratio1x1Icon = (ImageView) findViewById(R.id.ll_1_1);
        ratio3x4Icon = (ImageView) findViewById(R.id.ll_3_4);
        ratio4x3Icon = (ImageView) findViewById(R.id.ll_4_3);
        ratio4x6Icon = (ImageView) findViewById(R.id.ll_4_6);
        ratio6x4Icon = (ImageView) findViewById(R.id.ll_6_4);
        ratio9x16Icon = (ImageView) findViewById(R.id.ll_9_16);
        ratio16x9Icon = (ImageView) findViewById(R.id.ll_16_9);

        freeText = (TextView) findViewById(R.id.tv_free);
        originalText = (TextView) findViewById(R.id.tv_Original);
        ratio1x1Text = (TextView) findViewById(R.id.tv_1_1);
        ratio3x4Text = (TextView) findViewById(R.id.tv_3_4);
        ratio4x3Text = (TextView) findViewById(R.id.tv_4_3);
        ratio4x6Text = (TextView) findViewById(R.id.tv_4_6);
        ratio6x4Text = (TextView) findViewById(R.id.tv_6_4);
        ratio9x16Text = (TextView) findViewById(R.id.tv_9_16);
        ratio16x9Text = (TextView) findViewById(R.id.tv_16_9);

        // clearSelection uses all nine icons and texts, so it can only be called once the lookups
        // above have filled them.
        clearSelection();

        // The screen opens with Free highlighted, to match the FREE crop mode set next, in the
        // colours onClick applies to the same option.
        freeIcon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
        freeText.setTextColor(getResources().getColor(R.color.crop_op_bg));
        cropView.setCropMode(CropImageView.CropMode.FREE);

        doneButton = (ImageView) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);

        cancelButton = (ImageView) findViewById(R.id.buttonCancel);
        // Opens the home screen and finishes this one, like onBackPressed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CropActivity.this, home_activity.class);
                startActivity(i);
                finish();
            }
        });

        rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);

        rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }

    /**
     * Puts every option into its unselected look. Each option case calls it before tinting its own
     * icon and text, so only one option appears highlighted at a time.
     */
    private void clearSelection() {
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        ratio1x1Icon.setColorFilter(null);
        ratio3x4Icon.setColorFilter(null);
        ratio4x3Icon.setColorFilter(null);
        ratio4x6Icon.setColorFilter(null);
        ratio6x4Icon.setColorFilter(null);
        ratio9x16Icon.setColorFilter(null);
        ratio16x9Icon.setColorFilter(null);

        freeText.setTextColor(getResources().getColor(R.color.white));
        originalText.setTextColor(getResources().getColor(R.color.white));
        ratio1x1Text.setTextColor(getResources().getColor(R.color.white));
        ratio3x4Text.setTextColor(getResources().getColor(R.color.white));
        ratio4x3Text.setTextColor(getResources().getColor(R.color.white));
        ratio4x6Text.setTextColor(getResources().getColor(R.color.white));
        ratio6x4Text.setTextColor(getResources().getColor(R.color.white));
        ratio9x16Text.setTextColor(getResources().getColor(R.color.white));
        ratio16x9Text.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * Back opens home_activity instead of returning to the previous screen. finish() takes the
     * crop screen off the back stack, and no crop is saved.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CropActivity.this, home_activity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Every option case takes the same three steps:
        // clear the highlight, tint the chosen option, set the crop mode. A click from a view
        // whose id has no case does nothing.
        switch (v.getId()) {

            case R.id.lll_free:
                clearSelection();
                freeIcon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                freeText.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.FREE);
                break;

            case R.id.lll_Original:
                clearSelection();
                originalIcon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                originalText.setTextColor(getResources().getColor(R.color.crop_op_bg));
                // The frame follows the image's own aspect ratio, so a 1200x800 picture gets a 3:2
                // frame.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;

            case R.id.lll_1_1:

                clearSelection();
                ratio1x1Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio1x1Text.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;

            case R.id.lll_3_4:

                clearSelection();

                ratio3x4Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio3x4Text.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;

            case R.id.lll_4_3:

                clearSelection();
                ratio4x3Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio4x3Text.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;

            case R.id.lll_4_6:

                clearSelection();
                ratio4x6Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio4x6Text.setTextColor(getResources().getColor(R.color.crop_op_bg));
                // These two ratios have no named CropMode here, so they are passed as width then
                // height; 4, 6 gives an upright frame, for example 400 wide by 600 high.
                cropView.setCustomRatio(4, 6);
                break;

            case R.id.lll_6_4:

                clearSelection();
                ratio6x4Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio6x4Text.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCustomRatio(6, 4);
                break;

            case R.id.lll_9_16:

                clearSelection();
                ratio9x16Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio9x16Text.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;

            case R.id.lll_16_9:

                clearSelection();
                ratio16x9Icon.setColorFilter(getResources().getColor(R.color.crop_op_bg));
                ratio16x9Text.setTextColor(getResources().getColor(R.color.crop_op_bg));
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;

            case R.id.buttonRotateLeft:
                // Rotation changes only the image. The selected crop mode and its highlight stay
                // as they were.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;

            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;

            case R.id.buttonDone:
                // Replaces the shared static bitmap with the cropped result before EditActivity
                // starts, so anything that reads home_activity.capturedBitmap after this point
                // sees the crop.
                home_activity.capturedBitmap = cropView.getCroppedBitmap();

                Intent i = new Intent( CropActivity.this, EditActivity.class);
                startActivity(i);
                // Finishing here means Back from EditActivity does not return to this crop screen.
                finish();
                break;
        }
    }


    /**
     * The order matters: the layout first, then ads and views, and the image last. cropView is
     * null until bindViews has run, so setImageBitmap must come after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);

        // An interstitial is requested, and a native ad is loaded into native_bnr1 inside the ads1
        // card.
        adHelper = new AdManager(this);
        adHelper.loadDelayedInterstitial();

        nativeAdLayout = findViewById(R.id.native_bnr1);
        adCard = findViewById(R.id.ads1);
        adHelper.loadNativeAd(nativeAdLayout,adCard);


        bindViews();

        // The input image comes from the static field that the home screen fills.
        sourceBitmap = home_activity.capturedBitmap;

        cropView.setImageBitmap(sourceBitmap);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
