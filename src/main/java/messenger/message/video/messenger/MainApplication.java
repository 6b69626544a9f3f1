/*
 * Runs once per app process at startup. It first sets up the Audience Network ad SDK, unless the
 * SDK already reports itself initialized. When the imported BuildConfig.DEBUG flag is set, it also
 * turns on the SDK debugger, test mode and two test device ids. On Android 8.0 (API 26) and later
 * it then registers two high-importance notification channels, and code that posts notifications
 * must use their ids.
 */
package messenger.message.video.messenger;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;

import app.timer.apps.AudienceNetworkInitListener;

import java.util.ArrayList;
import java.util.Objects;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        if (!AudienceNetworkAds.isInitialized(this)) {
            if (BuildConfig.DEBUG) {
                AdSettings.turnOnSDKDebugger(this);
                AdSettings.setTestMode(true);
                // Ads requested on the listed device ids are served as test ads rather than live
                // ones.
                ArrayList<String> testDevices = new ArrayList<>();
                testDevices.add("1F0B7E0E373F1A7DFB340CA6FE85ECA6");
                testDevices.add("530cd50f4f2fa11568a2323094bee7a8");
                AdSettings.addTestDevices(testDevices);
            }

            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AudienceNetworkInitListener())
                    .initialize();
        }

        // Channels exist only from API 26; below it this block is skipped and notifications are
        // posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists is allowed, but it keeps the importance
            // it was first given, so changing IMPORTANCE_HIGH here does not reach installs that
            // already have the channel.
            NotificationChannel serviceChannel = new NotificationChannel(
                    "FastMessenger_service_channel",
                    "FastMessenger service",
                    NotificationManager.IMPORTANCE_HIGH
            );
            serviceChannel.setDescription("Service to group all important notifications");
            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationChannel appTimeNotificationChannel = new NotificationChannel(
                    "app_timer_channel",
                    "App Timer",
                    NotificationManager.IMPORTANCE_HIGH
            );
            appTimeNotificationChannel.setDescription("Receiver App Timer notifications");
            appTimeNotificationChannel.setShowBadge(true);


            NotificationManager manager = getSystemService(NotificationManager.class);
            Objects.requireNonNull(manager);

            manager.createNotificationChannel(serviceChannel);
            manager.createNotificationChannel(appTimeNotificationChannel);
        }


    }
}
