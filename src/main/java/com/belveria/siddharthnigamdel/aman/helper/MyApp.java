/*
 * Starts the Audience Network ads SDK once per app process, when the Application is created.
 */
package com.belveria.siddharthnigamdel.aman.helper;

import android.app.Application;

import app.shared.ads.audience.init.AudienceNetworkInitListener;

import com.facebook.ads.AudienceNetworkAds;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Uses the application context, and the listener is called when SDK initialization
        // finishes.
        AudienceNetworkAds.buildInitSettings(this)
                .withInitListener(new AudienceNetworkInitListener())
                .initialize();
    }
}
