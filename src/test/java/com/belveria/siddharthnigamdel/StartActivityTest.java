/*
 * Checks the start screen under Robolectric: the application class and ad SDK setup, the toolbar
 * and Start button, the banner, the drawer menu, the two-press exit, ad errors and the no-network
 * path. The stub ads report through tasks posted to the main looper, so most tests compare state
 * before and after idle().
 */
package com.belveria.siddharthnigamdel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.shared.ads.audience.init.AudienceNetworkInitListener;

import com.belveria.siddharthnigamdel.aman.activity.Activitybout;
import com.belveria.siddharthnigamdel.aman.activity.MainActivity;
import com.belveria.siddharthnigamdel.aman.activity.StartActivity;
import com.belveria.siddharthnigamdel.aman.helper.MyApp;
import com.facebook.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The store page that the share text must contain. More falls back to it when no market app
     * resolves.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.belveria.siddharthnigamdel";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(StartActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, so tests can assert that no screen has opened yet.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void launchShowsToolbarButtonsAndBannerOnceLoaded() {
        // Only create runs, so the state before the banner's posted load report can be seen.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).create().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // A log entry under this tag shows the SDK's init listener had already been called by the
        // time create returned.
        assertFalse(ShadowLog.getLogsForTag(AudienceNetworkInitListener.TAG).isEmpty());
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle());
        assertEquals("Start", activity.startButton.getText().toString());
        assertEquals(activity.getString(R.string.loading_status), activity.statusLabel.getText().toString());
        assertEquals(View.GONE, activity.bannerLayout.getVisibility());

        // Runs the stub banner's posted onAdLoaded, which swaps the status label for the banner.
        idle();
        assertEquals(View.GONE, activity.statusLabel.getVisibility());
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());
        assertSame(activity.adView, activity.bannerLayout.getChildAt(0));
    }

    @Test
    public void startButtonOpensMainActivityAfterTheInterstitial() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.startButton.performClick();
        // Nothing starts on the click itself. The stub interstitial reports display and dismissal
        // in a posted task, so MainActivity is expected only after idle runs that task.
        assertNull(next(activity));
        idle();
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Menu menu = activity.navigationView.getMenu();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        menu.performIdentifierAction(R.id.home, 0);
        // The drawer closes with an animated slide, and a second of looper time runs its posted
        // frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawerLayout.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        menu.performIdentifierAction(R.id.about, 0);
        assertEquals(Activitybout.class.getName(), next(activity));
        menu.performIdentifierAction(R.id.more, 0);
        // The market intent is recorded because, without checkActivities, every start succeeds.
        assertEquals(Uri.parse("market://search?q=pub:Photo"), shadowOf(activity).getNextStartedActivity().getData());
        menu.performIdentifierAction(R.id.share, 0);
        // Share goes through a chooser, so the text sits in the wrapped EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        menu.performIdentifierAction(R.id.pri, 0);
        assertEquals(Uri.parse("https://privacy.example/home"), shadowOf(activity).getNextStartedActivity().getData());

        // With no market app, More opens the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        // Only the web intent gets a resolver. Starting the market intent therefore throws
        // ActivityNotFoundException, and the fallback must be taken.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        menu.performIdentifierAction(R.id.more, 0);
        assertEquals(Uri.parse(STORE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void secondBackPressShowsInterstitialThenThanksThenFinishes() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first press only arms the exit.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // No dialog exists yet right after the second press, because the interstitial's dismissal
        // runs in a posted task.
        assertNull(ShadowDialog.getLatestDialog());

        idle();
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertTrue(thanks.findViewById(R.id.thank_you).isShown());
        assertFalse(activity.isFinishing());
        // The finish is delayed on the main looper, and two seconds of simulated time are enough
        // to run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        assertFalse(thanks.isShowing());
    }

    @Test
    public void backPressAfterTwoSecondsOnlyArmsTheExitAgain() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.onBackPressed();
        // Two seconds without a second press let the armed exit lapse, so the next press arms it
        // again instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.exitPending);
        activity.onBackPressed();
        idle();
        assertTrue(activity.exitPending);
        assertEquals(2, ShadowToast.shownToastCount());
        // Still no dialog, so the second press counted as a first one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adErrorIsShownInPlaceOfTheBanner() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Calls onError as the SDK would. The label then reads "Ad failed to load: " followed by
        // the error's message, here "No fill".
        activity.onError(activity.adView, new AdError("No fill"));
        assertEquals("Ad failed to load: No fill", activity.statusLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.statusLabel.getVisibility());
        assertEquals(View.GONE, activity.bannerLayout.getVisibility());
    }

    @Test
    public void withoutNetworkThereAreNoAdsAndNothingWaitsForThem() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AdHelper.canShowAds returns false before the activity is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Without ads, the status label and the banner are never created, so these fields stay
        // null.
        assertNull(activity.statusLabel);
        assertNull(activity.adView);

        // With no interstitial, Start opens MainActivity at once, with no idle needed.
        activity.startButton.performClick();
        assertEquals(MainActivity.class.getName(), next(activity));
        activity.onBackPressed();
        activity.onBackPressed();
        // The second press shows the thanks dialog straight away, since no interstitial runs
        // first.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
