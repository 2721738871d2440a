/*
 * Drives the photo screens end to end under Robolectric with native graphics, so bitmaps really
 * encode and decode. Creations are written as real 4×4 PNGs into the folder CreationFiles reads.
 * Each test then checks the intents a screen starts, their extras, and the content URIs handed to
 * share targets.
 */
package com.belveria.siddharthnigamdel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import app.photo.editor.core.dialog.PopupDialog;
import app.storage.files.common.io.listing.CreationFiles;

import com.belveria.siddharthnigamdel.aman.activity.MainActivity;
import com.belveria.siddharthnigamdel.aman.activity.MyCreationActivity;
import com.belveria.siddharthnigamdel.aman.activity.PreviewActivity;
import com.belveria.siddharthnigamdel.aman.activity.SlideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    /** FileProvider keeps each authority's roots, which lie in another folder for every test. */
    @Before
    public void forgetFileProviderRoots() {
        // The field is private, so it is read by name through reflection.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 4×4 bitmap. Tests check for width 4 after a round trip to show that a saved file
        // decodes.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Saved creations 0.png, 1.png, … in the creations folder, in the screens' order. */
    static File[] creations(int count) throws Exception {
        // The names 0.png to 9.png sort in the order they are written. With 11 or more, 10.png
        // would sort between 1.png and 2.png.
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(
                    new File(CreationFiles.getFolder(RuntimeEnvironment.getApplication()), i + ".png"))) {
                out.write(png());
            }
        }
        // Returns the sorted listing rather than the files built here, so indexes match what the
        // screens see.
        return CreationFiles.getFiles(RuntimeEnvironment.getApplication());
    }

    static Uri shared(Activity activity, View tile, String packageName) {
        tile.performClick();
        // Each call takes the oldest started intent not yet read, so a click must start exactly
        // one intent for this to be that click's share.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(packageName, share.getPackage());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    static Uri contentUri(File file) {
        return Uri.parse("content://com.belveria.siddharthnigamdel.provider/creations/" + file.getName());
    }

    @Test
    public void pickedPhotoIsSavedAndPreviewed() {
        // setup runs onCreate with a null bundle, so the activity starts the gallery pick.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver returns these PNG bytes when the activity opens the picked URI.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
        // Sent as the reply to the started pick intent, so the request code matches PICK_IMAGE.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        File[] files = CreationFiles.getFiles(activity);
        assertEquals(1, files.length);
        // Width 4 shows that the file holds the decoded and re-encoded picture, not an empty file.
        assertEquals(4, BitmapFactory.decodeFile(files[0].getPath()).getWidth());
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(files[0].getAbsolutePath(), preview.getStringExtra("Path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledPickSavesNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A null data intent also exercises the data != null check.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(0, CreationFiles.getFiles(activity).length);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsTheImageAndSharesIt() throws Exception {
        File image = creations(1)[0];
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("Path", image.getPath())).setup().get();
        assertEquals(activity.getString(R.string.app_name), activity.titleView.getText().toString());
        assertNotNull(activity.thumbnailView.getDrawable());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof PopupDialog && popup.isShowing());

        // Without checkActivities, Robolectric records a started intent even when no app is
        // installed for it, so each targeted tile can be checked in turn.
        assertEquals(contentUri(image), shared(activity, activity.facebookLayout, "com.facebook.katana"));
        assertEquals(contentUri(image), shared(activity, activity.whatsAppLayout, "com.whatsapp"));
        assertEquals(contentUri(image), shared(activity, activity.hikeLayout, "com.bsb.hike"));
        assertEquals(contentUri(image), shared(activity, activity.instagramLayout, "com.instagram.android"));

        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "org.example.messenger";
        // Registers one app that answers a PNG send. The More tile is expected to build its
        // chooser target for that package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/png"), messenger);
        activity.moreLayout.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.messenger", target.getPackage());
        assertEquals(contentUri(image), target.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.cancelButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharingToAMissingAppToastsItsName() throws Exception {
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends the whatsAppLayout tile down its missing-app
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("Path", creations(1)[0].getPath())).setup().get();
        activity.whatsAppLayout.performClick();
        assertEquals("WhatsApp doesn't installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedCreationOpensTheSlideScreenThere() throws Exception {
        // Two files, 0.png and 1.png, so position 1 is 1.png.
        File[] files = creations(2);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(2, activity.gridView.getAdapter().getCount());
        // Clicks the second cell with a null view. onItemClick never reads the view, so null is
        // enough.
        activity.gridView.performItemClick(null, 1, 1);
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideActivity.class.getName(), slide.getComponent().getClassName());
        assertEquals(1, slide.getIntExtra("pos", -1));
        assertEquals(files[1].getAbsolutePath(), slide.getStringExtra("path"));
    }

    @Test
    public void slideScreenPagesFromPosAndSharesTheVisiblePage() throws Exception {
        File[] files = creations(3);
        SlideActivity activity = Robolectric.buildActivity(SlideActivity.class,
                new Intent().putExtra("pos", 1).putExtra("path", files[1].getPath())).setup().get();
        // Runs posted work, such as the stub banner's load report, before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());
        assertEquals(View.GONE, activity.statusLabel.getVisibility());

        // Moves to the third page directly. The share below must therefore use the current page,
        // 2.png, not the pos 1 the screen opened with.
        activity.viewPager.setCurrentItem(2);
        assertEquals(contentUri(files[2]), shared(activity, activity.instagramLayout, "com.instagram.android"));
    }
}
