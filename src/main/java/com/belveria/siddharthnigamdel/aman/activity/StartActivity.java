/*
 * Home screen with a start button, a gallery button, a navigation drawer and ads. onCreate starts
 * loading an interstitial, publishes it through the static AdHelper.interstitialAd, and loads a
 * rectangle ad whose listener drives showStatus. The start button shows the interstitial if it is
 * ready and opens MainActivity after it is dismissed or fails; otherwise it opens MainActivity at
 * once. Back needs two presses within 2000 ms, and the second shows the shared interstitial if it
 * has loaded and then the thank-you dialog, which ends the activity. onDestroy releases both ads
 * and clears the shared reference.
 */
package com.belveria.siddharthnigamdel.aman.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.photo.editor.core.ads.helper.AdHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;
import com.belveria.siddharthnigamdel.R;

public class StartActivity extends AppCompatActivity implements View.OnClickListener,AdListener {

    public Button startButton,galleryButton;
    public TextView statusLabel;
    /**
     * True for 2000 ms after a first back press; a second press inside that window exits, and
     * otherwise a delayed task resets the flag.
     */
    public boolean exitPending=false;
    public LinearLayout bannerLayout;
    public AdView adView;
    public static final String TAG = StartActivity.class.getSimpleName();
    /**
     * The same object is stored in AdHelper.interstitialAd, where the back-press path reads it;
     * the start-button path clears that shared reference once it has shown the ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * All the elements of our drawer, we need them all so that we can set listeners and whether the drawer is open or closed.
     */
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testmani);

        // The null check keeps an existing interstitial from being replaced; a failure while
        // creating or loading it is only printed, and the screen then works without an
        // interstitial.
        if(AdHelper.canShowAds(StartActivity.this)) {
            try {
                if(interstitialAd == null) {
                    interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                    interstitialAd.loadAd();
                    AdHelper.interstitialAd = interstitialAd;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Load main menu buttons
        startButton = findViewById(R.id.llyStart);
        startButton.setOnClickListener(this);

        galleryButton = findViewById(R.id.llyGallery);
        galleryButton.setOnClickListener(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupNavigationDrawer();

        if(AdHelper.canShowAds(StartActivity.this))
        {
            statusLabel = findViewById(R.id.bannerStatusLabel);
            bannerLayout = findViewById(R.id.mainLayoutTop);
            if(adView != null) {
                adView.destroy();
                adView = null;
            }
            showStatus(getString(R.string.loading_status));
            // The loading text hides the container until onAdLoaded passes an empty status to
            // reveal the ad, or onError shows the failure message in the label.
            adView = new AdView(this, "YOUR_RECTANGLE_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
            bannerLayout.addView(adView);
            adView.setAdListener(StartActivity.this);
            adView.loadAd();
        }

    }


    /**
     * This method will handle navigation and toggle icon setup as per our requirement.
     */
    public void setupNavigationDrawer() {
        navigationView = findViewById(R.id.navigation_view);

        // The listener reads drawerLayout, which is assigned further down; this works because
        // selection callbacks only run after setup has finished. Returning true marks every item
        // as handled, including unmatched IDs.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        switch(item.getItemId()) {
                            case R.id.home:
                                drawerLayout.closeDrawers();
                                break;

                            case R.id.about:
                                Intent aboutIntent = new Intent(StartActivity.this, Activitybout.class);
                                startActivity(aboutIntent);
                                break;
                            case R.id.more:
                                // The market: scheme is tried first; if no app handles it, the
                                // ActivityNotFoundException falls back to opening the store page
                                // on the web.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://search?q=pub:"+"Photo")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.belveria.siddharthnigamdel")));
                                }
                                 break;

                            case R.id.share:
                               // Any failure to open the chooser is swallowed, and the drawer is
                               // closed either way.
                               try {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    String shareSub = "My application name";
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=com.belveria.siddharthnigamdel" + "\n\n");
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                } catch (Exception e) {
                                }
                                drawerLayout.closeDrawers();
                                break;
                            case R.id.pri:
                                Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://privacy.example/home"));
                                startActivity(privacyIntent);
                                break;
                        }
                        return true;
                    }
                });

        navigationView.getHeaderView(0);

        drawerLayout = findViewById(R.id.drawer);

        // The toggle links the toolbar's navigation icon to drawerLayout; its open and close
        // callbacks only defer to the base class.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Sync the drawer indicator with the current drawer state
        actionBarDrawerToggle.syncState();

    }
    @Override
    public void onClick(View v) {
        // startButton goes through the interstitial step before MainActivity, while galleryButton
        // opens MyCreationActivity directly with no ad.
        if (v == startButton)
        {
            showInterstitialThenOpenGallery();
        } else if (v == galleryButton) {
            Intent intObj = new Intent(this,
                    MyCreationActivity.class);
            startActivity(intObj);
        }
    }

    /**
     * Empty text means the rectangle ad loaded, so the ad container is shown and the label hidden;
     * any other text is shown in the label and the container is hidden. statusLabel and
     * bannerLayout are only set when ads are allowed.
     */
    public final void showStatus(String status) {
        statusLabel.setText(status);

        if(status.isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            statusLabel.setVisibility(View.GONE);
        }
        else {
            bannerLayout.setVisibility(View.GONE);
            statusLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the rectangle ad and the interstitial, then clears both the field and
        // AdHelper.interstitialAd, so the static helper holds no reference to an ad destroyed with
        // this activity.
        if(adView != null) {
            adView.destroy();
            adView = null;
        }
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        AdHelper.interstitialAd = null;
        interstitialAd = null;
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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

    /**
     * Full-screen, non-cancelable thank-you screen shown on exit. After 2000 ms it calls
     * superOnBackPressed, finishes the activity and dismisses the dialog. An exception in that
     * step is only printed.
     */
    public final void showThankYouDialog() {

        final Dialog dialog = new Dialog(this,
                R.style.FullscreenDialogTheme);
        dialog.setContentView(R.layout.fullscreen_dialog);
        dialog.setCancelable(false);

        LinearLayout llyThanks = dialog
                .findViewById(R.id.thank_you);

        // Load animation
        Animation slideDown = AnimationUtils.loadAnimation(this,
                R.anim.slide_down_anim);
        llyThanks.startAnimation(slideDown);

        Handler handler = new Handler();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // The back press goes through the dispatcher rather than onBackPressed, which
                    // in this class would re-enter handleBackPress; finish and dismiss follow so
                    // that the activity and its dialog both close.
                    superOnBackPressed(StartActivity.this);
                    finish();
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        handler.postDelayed(runnable, 2000);

        dialog.show();

    }

    /**
     * Double-press exit. A first press at 0 ms sets exitPending and shows the toast; a press at
     * 1500 ms takes the exit path, while one at 2500 ms finds the flag reset and starts over. On
     * the exit path a loaded shared interstitial is shown, and the thank-you dialog follows when
     * it is dismissed or reports an error. If ads are off, the shared reference is null or the ad
     * has not loaded, the dialog is shown at once.
     */
    public void handleBackPress(){

        if(exitPending) {

            // AdHelper.interstitialAd is null once the start button has shown the ad, so that ad
            // is not shown again here.
            if(AdHelper.canShowAds(StartActivity.this) && AdHelper.interstitialAd != null && AdHelper.interstitialAd.isAdLoaded())
            {
                AdHelper.interstitialAd.show();
                AdHelper.interstitialAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        showExitDialogFor(StartActivity.this);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showExitDialogFor(StartActivity.this);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });
            }
            else
            {
                showThankYouDialog();
            }
        }
        else
        {
            exitPending = true;
            Toast.makeText(this,"Please click BACK again to exit",Toast.LENGTH_SHORT).show();
            // Each first press schedules its own reset, on a Handler bound to the looper of the
            // main thread it is created on.
            Handler handler = new Handler();
            Runnable runnable = new Runnable(){
                public void run() {
                    exitPending = false;
                }
            };
            handler.postDelayed(runnable, 2000);
        }
    }

    public static void superOnBackPressed(StartActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public static void showExitDialogFor(StartActivity startActivity) {
        startActivity.showThankYouDialog();
    }

    @Override
    public void onBackPressed() {
        this.handleBackPress();
    }

    /**
     * Opens MainActivity directly when the interstitial was never created or has not finished
     * loading. Otherwise it shows the ad and defers opening MainActivity to
     * onInterstitialDismissed, or to onError if the ad fails; both callbacks go through the static
     * helper with this activity.
     */
    public void showInterstitialThenOpenGallery() {
        try {
            if(interstitialAd == null) {
                openMainActivityFor(this);
            }

            else if(!interstitialAd.isAdLoaded())
            {
                openMainActivityFor(this);
            }
            else
            {
                interstitialAd.show();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e(TAG, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e(TAG, "Interstitial ad dismissed.");
                        openMainActivityFor(StartActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        openMainActivityFor(StartActivity.this);
                        Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.d(TAG, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d(TAG, "Interstitial ad impression logged!");
                    }
                });
                // Clearing the shared reference stops handleBackPress from showing this same
                // interstitial again on exit; the interstitialAd field still holds it, so
                // onDestroy can destroy it.
                AdHelper.interstitialAd = null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openMainActivity() {
        Intent intObj = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intObj);
    }

    public static void openMainActivityFor(StartActivity activity) {

        activity.openMainActivity();
    }

}
