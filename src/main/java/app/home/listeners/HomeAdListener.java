/*
 * The banner-ad callback for the home screen. A successful load reveals the fragment's ad
 * container, and an error only logs its code and message under the HomeFragmentTag tag. Clicks and
 * impressions are ignored, so this listener makes the container visible only after a load.
 */
package app.home.listeners;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import messenger.message.video.messenger.uiFragment.HomeFragment;

public class HomeAdListener implements AdListener {
    public final HomeFragment fragment;

    public HomeAdListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        HomeFragment fragment = this.fragment;
        // A load that finishes while the fragment is being removed or is detached changes no
        // views.
        if (!fragment.isRemoving() && !fragment.isDetached()) {
            // An ad view that has been invalidated is not shown, even though loading finished.
            if (fragment.adView.isAdInvalidated()) {
                return;
            }
            this.fragment.adContainer.setVisibility(View.VISIBLE);
            Log.d("HomeFragmentTag", "onAdLoaded: Banner loaded and ad ContainerFilled");
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The log line reads, for example, "onError: 1001 : No fill", giving the code followed by
        // the message.
        Log.d("HomeFragmentTag",
                "onError: " + adError.getErrorCode() + " : " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
