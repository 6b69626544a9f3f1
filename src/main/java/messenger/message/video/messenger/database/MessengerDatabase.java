/*
 * Gives the process one shared Room database file, messenger_database, and hands out its
 * messengerDao.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.data.dao.MessengerDao;

public abstract class MessengerDatabase extends RoomDatabase {

    public static MessengerDatabase instance;

    /**
     * Synchronized so concurrent first calls share one build; the destructive fallback drops
     * stored rows when the file's version has no migration.
     */
    public static synchronized MessengerDatabase getInstance(Context context){
        if (instance == null){
            RoomDatabase.Builder<MessengerDatabase> builder = androidx.room.Room.databaseBuilder(
                    context.getApplicationContext(),
                    MessengerDatabase.class,
                    "messenger_database"
            );
            builder.fallbackToDestructiveMigration();
            instance = (MessengerDatabase) builder.build();
        }
        return instance;
    }

    public abstract MessengerDao messengerDao();
}
