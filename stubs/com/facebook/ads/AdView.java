// Stand-in for the Audience Network ad SDK (not available here): a banner that never gets an ad;
// loadAd reports "No fill" to the listener's onError, posted on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    /** The SDK's error code for "no ad to show". */
    private static final int NO_FILL = 1001;

    /**
     * placementId and adSize are ignored here; the real banner uses them to request and size its
     * ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onError(this, new AdError(NO_FILL, "No fill")));
        }
    }

    /** No ad is ever shown, so none goes stale. */
    public boolean isAdInvalidated() {
        return false;
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        private AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static final class AdViewLoadConfig {
        private final AdListener listener;

        private AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
