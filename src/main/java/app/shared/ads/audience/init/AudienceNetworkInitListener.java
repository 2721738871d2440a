/*
 * Logs the ad SDK's initialization message under this class's simple name, which tests read back
 * through TAG.
 */
package app.shared.ads.audience.init;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitListener implements AudienceNetworkAds.InitListener {
    public static final String TAG = AudienceNetworkInitListener.class.getSimpleName();

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d(TAG, result.getMessage());
    }
}
