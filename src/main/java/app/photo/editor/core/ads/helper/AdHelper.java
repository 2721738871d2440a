/*
 * Holds the interstitial that the start screen and its exit path share. Ads are only requested
 * when an active network reports that it is connected.
 */
package app.photo.editor.core.ads.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.InterstitialAd;

public class AdHelper {
    /** The start screen's interstitial, shared with its exit path. */
    public static InterstitialAd interstitialAd;

    /** An ad needs a connected network. */
    public static boolean canShowAds(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, and that counts as no ads.
        return networkInfo != null && networkInfo.isConnected();
    }
}
