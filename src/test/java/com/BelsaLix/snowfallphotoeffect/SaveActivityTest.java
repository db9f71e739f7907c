package com.BelsaLix.snowfallphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private File edited;

    @Before
    public void saveAnEditedPhoto() throws Exception {
        edited = File.createTempFile("edited", ".png");
        Bitmap photo = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        AppDriver.writePng(photo, edited);
        // A static field, so it is set again before each test.
        EditActivity.editedImagePath = edited.getAbsolutePath();
    }

    private SaveActivity open(Intent intent) {
        // setClass replaces any component in the intent passed in, so callers only need to add
        // extras.
        return AppDriver.open(intent.setClass(RuntimeEnvironment.getApplication(), SaveActivity.class)
                .setData(Uri.fromFile(edited)));
    }

    private static void installShareTarget(String packageName) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void previewAndSharingOfTheSavedPhoto() {
        TestMediaStore mediaStore = TestMediaStore.install();
        installShareTarget("com.facebook.katana");
        SaveActivity save = open(new Intent());

        assertEquals("Save Photo", ((TextView) save.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView preview = save.findViewById(R.id.ivsharephoto);
        // The preview is a square a third of the screen wide; on a 320 px wide display integer
        // division gives 106 px for both sides.
        int third = save.getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals(third, preview.getLayoutParams().width);
        assertEquals(third, preview.getLayoutParams().height);
        // The 900 px wide source must come back scaled down to at most 720 px.
        assertTrue(preview.getDrawable().getIntrinsicWidth() <= 720);

        // Both of these buttons go through a chooser, so the real share intent is read from its
        // EXTRA_INTENT.
        for (int button : new int[]{R.id.whatsapp, R.id.more}) {
            save.findViewById(button).performClick();
            Intent chooser = AppDriver.nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue("the saved photo is shared", mediaStore.file((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).length() > 0);
        }

        // From here on, starting an intent that no installed activity resolves throws. So the
        // button for a package not registered here ends in the not-installed toast, while the
        // registered one starts directly with its package set.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        save.findViewById(R.id.facebook).performClick();
        Intent facebook = AppDriver.nextStarted();
        assertEquals("com.facebook.katana", facebook.getPackage());
        Uri shared = facebook.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(mediaStore.file(shared).length() > 0);
        save.findViewById(R.id.instagram).performClick();
        assertEquals("App Not Installed !!!!!!!!!!!!!", ShadowToast.getTextOfLatestToast());

        save.findViewById(R.id.home1).performClick();
        assertEquals(home_activity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        // The toolbar's up action arrives as android.R.id.home and finishes the screen.
        save.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(save.isFinishing());
    }

    @Test
    public void givenToolbarTitleReplacesTheDefault() {
        // The extra key is given as a literal string, and its value replaces the default title.
        SaveActivity save = open(new Intent().putExtra("com.yalantis.ucrop.UcropToolbarTitleText", "Shared!"));
        assertEquals("Shared!", ((TextView) save.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void knownShareAppsComeFirst() throws Exception {
        for (String app : new String[]{"com.example.gallery", "com.whatsapp", "com.example.notes", "com.facebook.katana"}) {
            installShareTarget(app);
        }
        SaveActivity save = open(new Intent());
        // shareTargets is private, so reflection is used to read the order in which the activity
        // ranked the ResolveInfo entries.
        Field field = SaveActivity.class.getDeclaredField("shareTargets");
        field.setAccessible(true);
        List<String> order = new ArrayList<>();
        for (Object target : (List<?>) field.get(save)) {
            order.add(((ResolveInfo) target).activityInfo.packageName);
        }
        // The two known packages move to the front, the one installed last coming first, and the
        // other two keep their install order.
        assertEquals(List.of("com.facebook.katana", "com.whatsapp", "com.example.gallery", "com.example.notes"), order);
    }
}
