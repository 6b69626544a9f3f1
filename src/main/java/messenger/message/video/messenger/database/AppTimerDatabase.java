package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.AppTimerDao;

import d.s.h_2;

/**
 * Database with one table of app timer entries, opened through a shared process-wide instance.
 */
public abstract class AppTimerDatabase extends h_2 {

    public static AppTimerDatabase instance;

    /**
     * Synchronized so concurrent first calls build only one instance; the application context
     * avoids holding an activity.
     */
    public static synchronized AppTimerDatabase getInstance(Context context){
        if (instance == null){
            h_2.a builder = d.r.a.s(
                    context.getApplicationContext(),
                    AppTimerDatabase.class,
                    "app_timer_database"
            );

            builder.b();
            instance = (AppTimerDatabase) builder.a();
        }
        return instance;
    }

    public  abstract AppTimerDao appTimerDao();
}
