/*
 * Pages through the app's saved creation files in a ViewPager and shares whichever page is on
 * screen. onCreate lists the files into imagePaths, backs the pager and its circle indicator with
 * that list, and jumps to the index passed as "pos". Each share row in onClick reads the pager's
 * current index back into imagePaths, builds a content URI and hands it to shareToApp or
 * shareImage. When AdHelper allows ads, a banner is loaded into bannerLayout, and this activity,
 * as its listener, switches between the status label and the banner through showStatus.
 */
package com.belveria.siddharthnigamdel.aman.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.photo.editor.core.adapter.ImagePagerAdapter;
import app.photo.editor.core.ads.helper.AdHelper;
import app.storage.files.common.io.listing.CreationFiles;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.belveria.siddharthnigamdel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SlideActivity extends Activity implements View.OnClickListener,AdListener {
    /**
     * Receives the "path" extra in onCreate, but each share branch of onClick overwrites it with
     * the path of the page on screen before using it.
     */
    public String imagePath;

    public TextView titleView;

    public LinearLayout facebookLayout, whatsAppLayout,
            hikeLayout, instagramLayout,
            moreLayout;

    public ImageView saveButton, cancelButton;
    /**
     * Static, so position is shared by every instance of this activity and keeps its value until
     * overwritten.
     */
    public static int position;
    /**
     * Absolute paths in the order CreationFiles returned the files; pager page i shows element i,
     * which is what lets onClick index it with getCurrentItem.
     */
    public List<String> imagePaths;

    public ViewPager viewPager;

    public AdView adView;
    /**
     * statusLabel and bannerLayout are looked up only when ads may be shown, and showStatus relies
     * on both being set.
     */
    public  TextView statusLabel;
    public  LinearLayout bannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("pos");
            imagePath=bundle.getString("path");
        }

        saveButton = findViewById(R.id.imgSave);
        cancelButton = findViewById(R.id.imgCancel);
        titleView = findViewById(R.id.textView);
        titleView.setText(getString(R.string.app_name));

        // Set click listener
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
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

        try {
            Bundle b = getIntent().getExtras();
            if(b!=null)
            {
                position= b.getInt("pos");
            }
            // The list is created before the listing call, so if getFiles throws, or returns null
            // and fileList.length fails, the catch leaves an empty list rather than null, and
            // onClick's isEmpty check still works.
            imagePaths=new ArrayList<String>();
            File[] fileList = CreationFiles.getFiles(this);
            Log.d("Files", "Size: "+ fileList.length);
            for (int i = 0; i < fileList.length; i++)
            {
                Log.d("===Files", "FileName:" + fileList[i].getName());
                imagePaths.add(fileList[i].getAbsolutePath());
            }

        }
        catch (Exception e){
            Log.d("===Exp",e.toString());
        }

        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter(this,imagePaths));

        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Called after the adapter and the indicator are attached, so the indicator starts on the
        // same page. ViewPager clamps an index past the end to the last page: position 7 with 3
        // files opens page 2.
        viewPager.setCurrentItem(position);

        if(AdHelper.canShowAds(SlideActivity.this))
        {
            statusLabel = findViewById(R.id.bannerStatusLabel);
            bannerLayout = findViewById(R.id.mainLayoutTop);
            if(adView != null) {
                adView.destroy();
                adView = null;
            }
            // The loading text goes up first, which hides the banner container until onAdLoaded or
            // onError replaces it.
            showStatus(getString(R.string.loading_status));

            adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            bannerLayout.addView(adView);

            // The listener is registered only in this branch, so onError and onAdLoaded only run
            // after statusLabel and bannerLayout have been looked up.
            adView.setAdListener(SlideActivity.this);
            adView.loadAd();
        }

    }

    /**
     * Creates one targeted image/png ACTION_SEND intent per resolved activity, pinned to its
     * package. The first becomes the chooser's main target and the others are passed as
     * EXTRA_INITIAL_INTENTS; with four resolved apps, one goes to createChooser and three become
     * extras.
     */
    public void shareImage(Uri imageUri) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);

        for (ResolveInfo info : resInfo)
        {
            String packageName = info.activityInfo.packageName;
            Intent targetedShare = new Intent(Intent.ACTION_SEND);
            targetedShare.setType("image/png");
            String shareUrl = "";
            // This one package receives only the store link as text and no stream; all other
            // packages get the image stream and an empty text extra.
            if (TextUtils.equals(packageName, "com.twitter.android"))
            {
                shareUrl = "https://play.google.com/store/apps/details?id=com.belveria.siddharthnigamdel";
            }
            else
            {
                targetedShare.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            targetedShare.putExtra(Intent.EXTRA_TEXT, shareUrl);
            targetedShare.setPackage(packageName);
            targetedShareIntents.add(targetedShare);
        }
        // An empty list makes remove(0) throw, and the catch turns that into the no-app toast.
        try {
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Picture");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);
        } catch (Exception e) {
            Toast.makeText(SlideActivity.this,
                    "No sharing app  installed.",
                    Toast.LENGTH_SHORT).show();

        }
    } //end method


    /**
     * The send is pinned to packageName, so a missing app surfaces as ActivityNotFoundException,
     * and the toast names appName; other exceptions get the same toast.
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
            Toast.makeText(SlideActivity.this, appName
                    + " doesn't installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(SlideActivity.this, appName
                    + " doesn't installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton || v == cancelButton) {
            finish();
        } else if (imagePaths.isEmpty()) {
            // With no saved creation there is no page to share.
        } else if (v == facebookLayout) {
            // getCurrentItem indexes the same list the adapter was built from; with three files
            // and the second page showing, this picks imagePaths.get(1).
            imagePath = imagePaths.get(viewPager
                    .getCurrentItem());
            // The authority is the package name plus ".provider"; getUriForFile throws if no
            // FileProvider matches it or if the file is outside its configured paths.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.facebook.katana", "Facebook");
        } else if (v == whatsAppLayout) {
            imagePath = imagePaths.get(viewPager
                    .getCurrentItem());
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.whatsapp", "WhatsApp");
        } else if (v == hikeLayout) {
            imagePath = imagePaths.get(viewPager
                    .getCurrentItem());
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.bsb.hike", "Hike");
        } else if (v == instagramLayout) {
            imagePath = imagePaths.get(viewPager
                    .getCurrentItem());
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareToApp(imageUri, "com.instagram.android", "Instagram");
        } else if (v == moreLayout) {
            imagePath = imagePaths.get(viewPager
                    .getCurrentItem());
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                            + ".provider",
                    new File(imagePath));
            shareImage(imageUri);
        }
    }

    /**
     * An empty status means the banner loaded: the banner container is shown and the label hidden.
     * Any other text, such as the loading message or an error, appears in the label while the
     * banner is hidden. Both views must already have been looked up, which happens only when ads
     * are allowed.
     */
    public final void showStatus(String status) {
        statusLabel.setText(status);

        if (status.isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            statusLabel.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.GONE);
            statusLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and the reference dropped before the framework teardown in
        // super.onDestroy.
        if(adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The identity check ignores callbacks for any ad other than the current banner.
        if(ad == adView) showStatus("Ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if(ad == adView) showStatus("");
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
