/*
 * Writes the message of the Audience Network SDK initialisation result to the debug log under the
 * tag FBAudienceNetwork.
 */
package app.timer.apps;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitListener implements AudienceNetworkAds.InitListener {

    private static final String TAG = "FBAudienceNetwork";

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d(TAG, initResult.getMessage());
    }
}
