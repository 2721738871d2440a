/*
 * Runs a single pick, save and preview round, then always finishes, whether the pick succeeded,
 * was cancelled or failed.
 */
package com.belveria.siddharthnigamdel.aman.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import app.storage.files.common.io.listing.CreationFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the device's gallery. The picked photo is saved as a PNG in the creations folder and
 * shown in PreviewActivity. A cancelled pick returns to the start screen.
 */
public class MainActivity extends Activity {
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches the pick only on a fresh start. After a configuration change the pick is
        // already pending and would otherwise be started twice.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The file is named after the current time in milliseconds, so each save gets a new
            // name. Names sort in save order for as long as they have the same number of digits.
            File file = new File(CreationFiles.getFolder(this), System.currentTimeMillis() + ".png");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                // If decoding or writing fails, the catch below only logs the error, and no
                // preview starts.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                Intent intObj = new Intent(this, PreviewActivity.class);
                intObj.putExtra("Path", file.getAbsolutePath());
                startActivity(intObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every path reaches this line. On success the preview is already started on top, so Back
        // from the preview skips this screen.
        finish();
    }
}
