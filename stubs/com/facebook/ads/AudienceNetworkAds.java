// Stand-in for the ad SDK, whose ad service is not rebuilt here (see README).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            if (listener != null) listener.onInitialized(new InitResult("Initialized"));
        }
    }

    /**
     * This stub ignores the context, whereas the SDK uses it to set itself up.
     */
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
