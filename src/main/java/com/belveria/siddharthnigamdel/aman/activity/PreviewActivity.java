/*
 * Shows one image file, whose path arrives in the "Path" intent extra, and lets the user send it
 * to another app. onCreate decodes the file into the thumbnail and routes every button and share
 * row to onClick. onClick turns the stored path into a content URI and passes it to shareToApp,
 * which targets one fixed package, or to shareImage, which offers every app that accepts PNG
 * shares. A PopupDialog is shown each time the activity is created.
 */
package com.belveria.siddharthnigamdel.aman.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.photo.editor.core.dialog.PopupDialog;

import com.facebook.ads.AdView;
import com.belveria.siddharthnigamdel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends Activity implements View.OnClickListener {
    /**
     * Set once in onCreate from the "Path" extra and read by every share branch of onClick; it
     * stays null when the intent carries no extras.
     */
    public String imagePath;

    public ImageView thumbnailView;

    public TextView titleView;
    public LinearLayout facebookLayout, whatsAppLayout,
            hikeLayout, instagramLayout, moreLayout;
    public ImageView saveButton, cancelButton;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        thumbnailView = findViewById(R.id.thumbnail);

        // Get extras from intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Get image path
            imagePath = bundle.getString("Path");

            // decodeFile returns null when the file is missing or cannot be decoded as an image,
            // and setImageBitmap(null) then leaves the thumbnail empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            thumbnailView.setImageBitmap(bitmap);
        }

        // Get Layouts
        saveButton = findViewById(R.id.imgSave);
        cancelButton = findViewById(R.id.imgCancel);
        titleView = findViewById(R.id.textView);
        titleView.setText(getString(R.string.app_name));


        // Set click listener
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The save button is hidden here, but it still shares the finish branch of onClick with
        // the cancel button.
        saveButton.setVisibility(View.GONE);


        // Get Layouts
        facebookLayout = findViewById(R.id.llyFb);
        whatsAppLayout = findViewById(R.id.llyWhatsApp);
        hikeLayout = findViewById(R.id.llyHike);
        instagramLayout = findViewById(R.id.llyInstagram);
        moreLayout = findViewById(R.id.llyMore);

        // Set click listener
        facebookLayout.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);
        hikeLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        PopupDialog popupDialog = new PopupDialog(PreviewActivity.this);
        popupDialog.show();

    }

    /**
     * Builds one ACTION_SEND intent for each activity the package manager resolves for image/png,
     * each pinned to that activity's package, so a package with two matching activities yields two
     * entries. The first entry becomes the chooser's main target and the rest go in as
     * EXTRA_INITIAL_INTENTS; with three resolved apps, one is passed to createChooser and two are
     * added as extras.
     */
    public void shareImage(Uri imageUri) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);

        for (ResolveInfo info : resInfo) {
            String packageName = info.activityInfo.packageName;
            Intent targetedShare = new Intent(Intent.ACTION_SEND);
            targetedShare.setType("image/png");

            String shareUrl = "";
            // For this one package the intent carries only the store link as text and no image
            // stream; every other package gets the image stream and an empty text extra.
            if (TextUtils.equals(packageName, "com.twitter.android")) {
                shareUrl = "https://play.google.com/store/apps/details?id=com.belveria.siddharthnigamdel";
            } else {
                targetedShare.putExtra(Intent.EXTRA_STREAM, imageUri);
            }

            targetedShare.putExtra(Intent.EXTRA_TEXT, shareUrl);

            targetedShare.setPackage(packageName);
            targetedShareIntents.add(targetedShare);
        }

        // When nothing resolved, the list is empty, so remove(0) throws and the catch shows the
        // no-app toast instead of opening a chooser.
        try {
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Picture");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

            startActivity(chooserIntent);

        } catch (Exception e) {
            Toast.makeText(PreviewActivity.this,
                    "No sharing app  installed.",
                    Toast.LENGTH_SHORT).show();

        }
    } //end method

    /**
     * setPackage limits the send to the given package, so when that app is absent startActivity
     * throws ActivityNotFoundException and the toast names appName; any other exception gets the
     * same toast. The image goes as EXTRA_STREAM and the store link as EXTRA_TEXT.
     */
    public final void shareToApp(Uri imageUri, String packageName, String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.belveria.siddharthnigamdel");
        share.setType("image/png");

        share.setPackage(packageName);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PreviewActivity.this, appName
                    + " doesn't installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(PreviewActivity.this, appName
                    + " doesn't installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields assigned in onCreate.
        if (v == saveButton || v == cancelButton) {
            finish();
        } else if (v == facebookLayout) {
            // The authority is the app's package name plus ".provider"; getUriForFile throws if no
            // FileProvider is declared with that authority or if the file lies outside its
            // configured paths.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.facebook.katana", "Facebook");
        } else if (v == whatsAppLayout) {
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.whatsapp", "WhatsApp");
        } else if (v == hikeLayout) {

            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.bsb.hike", "Hike");
        } else if (v == instagramLayout) {
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.instagram.android", "Instagram");
        } else if (v == moreLayout) {

            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareImage(imageUri);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
