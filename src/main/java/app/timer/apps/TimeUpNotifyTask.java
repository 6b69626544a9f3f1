/*
 * Saves one AppInfo in a database transaction on a background thread. On the main thread it then
 * sets a one-shot wake-up alarm that broadcasts to AppTimerBroadcastReceiver after that entry's
 * lastSelectedUsageTime, and opens the app. execute must get at least one AppInfo, and only the
 * first is used. The host given to the constructor must be an AppTimerActivity, because
 * onPostExecute casts it.
 */
package app.timer.apps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import app.data.dao.AppTimerDao;
import app.data.dao.AppTimerDaoImpl;
import app.main.entity.AppInfo;
import messenger.message.video.messenger.R;
import messenger.message.video.messenger.service.AppTimerBroadcastReceiver;
import messenger.message.video.messenger.toolkitActivity.AppTimerActivity;

public class TimeUpNotifyTask extends AsyncTask<AppInfo, Void, Void> {
    public interface ActivityHost {
    }

    public AppTimerDao appTimerDao;
    public ActivityHost activity;
    /** The entry this task saved; the alarm and the launch are for it, whatever is selected meanwhile. */
    public AppInfo appInfo;

    public TimeUpNotifyTask(AppTimerDao appTimerDao, ActivityHost activityHost) {
        this.appTimerDao = appTimerDao;
        this.activity = activityHost;
    }

    @Override
    public Void doInBackground(AppInfo... appInfos) {
        // The DAO is cast to its implementation so the task can reach its database and update
        // adapter directly.
        AppTimerDaoImpl dao = (AppTimerDaoImpl) this.appTimerDao;
        appInfo = appInfos[0];
        // store the updated entry inside a transaction
        dao.__db.assertNotSuspendingTransaction();
        dao.__db.beginTransaction();
        try {
            // If handle throws, setTransactionSuccessful is skipped, and endTransaction in finally
            // rolls the change back.
            dao.__updateAdapterOfAppInfo.handle(appInfo);
            dao.__db.setTransactionSuccessful();
        } finally {
            dao.__db.endTransaction();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        AppTimerActivity host = (AppTimerActivity) this.activity;
        Intent timeUpIntent = new Intent(host, AppTimerBroadcastReceiver.class);
        timeUpIntent.putExtra("app_timer_content_title_extra", host.getString(R.string.time_up));
        String timeIsOver = "TIME OVER";
        if (appInfo != null) {
            // The usage time is divided by 60,000, so 900,000 becomes "15 minutes for are over."
            timeIsOver = (appInfo.lastSelectedUsageTime / 60000L) + " minutes for are over.";
        }
        timeUpIntent.putExtra("app_timer_content_text_extra", timeIsOver);
        // The immutability flag is set because newer Android versions require a mutability flag on
        // PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(host, 1006, timeUpIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) host.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The alarm fires
        // lastSelectedUsageTime milliseconds after now.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + appInfo.lastSelectedUsageTime, pendingIntent);
        // After the alarm is set, the app is opened if it still has a launch intent; otherwise a
        // long toast is shown.
        Intent opened = host.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
        if (opened != null)
            host.startActivity(opened);
        else
            Toast.makeText(host, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG).show();
    }
}
