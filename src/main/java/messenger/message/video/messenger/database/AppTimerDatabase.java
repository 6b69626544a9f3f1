/*
 * Gives the process one shared Room database file, app_timer_database, and hands out the DAO for
 * its app timer table.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.AppTimerDao;

import androidx.room.RoomDatabase;

public abstract class AppTimerDatabase extends RoomDatabase {

    public static AppTimerDatabase instance;

    /**
     * Synchronized so concurrent first calls build only one instance; the application context
     * keeps the static singleton from holding an activity.
     */
    public static synchronized AppTimerDatabase getInstance(Context context){
        if (instance == null){
            RoomDatabase.Builder<AppTimerDatabase> builder = androidx.room.Room.databaseBuilder(
                    context.getApplicationContext(),
                    AppTimerDatabase.class,
                    "app_timer_database"
            );

            builder.fallbackToDestructiveMigration();
            instance = (AppTimerDatabase) builder.build();
        }
        return instance;
    }

    public  abstract AppTimerDao appTimerDao();
}
