/*
 * Keeps the app running as a foreground service behind a custom-layout notification, and tapping
 * the layout's container opens the app's launch activity. Each start command rebuilds and reposts
 * the notification, and START_STICKY asks the system to recreate the service after killing it.
 */
package messenger.message.video.messenger.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import messenger.message.video.messenger.R;

/**
 * Service to show a sticky notification
 */
public class NotiFireForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        Intent notifyIntent = getPackageManager().getLaunchIntentForPackage((getPackageName()));
        int reqCode = 1005;
        // Request code 1005, immutable as SDK 31 and later require; a later call with the same code reuses the existing
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, reqCode, notifyIntent, PendingIntent.FLAG_IMMUTABLE);

        RemoteViews remoteViews =
                new RemoteViews(getPackageName(), R.layout.sticky_notification_layout);
        remoteViews.setOnClickPendingIntent(R.id.sticky_notif_container, pendingIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "FastMessenger_service_channel");

        builder.setSmallIcon(R.drawable.ic_new_logo_main_fit_plain_small_icon);
        builder.setCustomContentView(remoteViews);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        Notification notification = builder.build();
        // Uses ID 1102, distinct from the 1103 used by AppTimerBroadcastReceiver, so the two
        // notifications do not replace each other.
        startForeground(1102, notification);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
