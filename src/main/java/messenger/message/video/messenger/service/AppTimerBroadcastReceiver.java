/*
 * Shows a short-lived, max-priority notification on the app_timer_channel channel when a broadcast
 * arrives, with its title and text taken from the intent's extras.
 */
package messenger.message.video.messenger.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import messenger.message.video.messenger.R;

public class AppTimerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String contentTitle = "";
        String contentText = "";
        // With a null intent the title and text stay empty strings. An intent that lacks either
        // extra yields null for it instead.
        if (intent != null) {
            contentTitle = intent.getStringExtra("app_timer_content_title_extra");
            contentText = intent.getStringExtra("app_timer_content_text_extra");
        }

        String AT_NOTIF_CHANNEL_ID = "app_timer_channel";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AT_NOTIF_CHANNEL_ID);

        builder.setSmallIcon(R.drawable.ic_new_logo_main_fit_plain_small_icon);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        builder.setDefaults(Notification.DEFAULT_ALL);

        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);

        // 60000 ms, so the notification dismisses itself after one minute.
        builder.setTimeoutAfter(60000L);

        Notification notification = builder.build();

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // The ID is fixed at 1103, so each new broadcast replaces the previous notification
        // instead of adding another one.
        managerCompat.notify(1103, notification);
    }

}
