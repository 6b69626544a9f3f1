/*
 * Abstract Room database for user records. It keeps one shared instance, built on the first call
 * to getInstance using the name user_database.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.data.dao.UserDao;

public abstract class UserDatabase extends RoomDatabase {

    /**
     * Shared holder for one database instance; getInstance assigns it.
     */
    public static UserDatabase instance;

    /**
     * Synchronized so that concurrent first calls build only one database. It builds with the
     * application context rather than the caller's context.
     */
    public static synchronized UserDatabase getInstance(Context context){
        if (instance == null){
            RoomDatabase.Builder<UserDatabase> builder = androidx.room.Room.databaseBuilder(
                    context.getApplicationContext(),
                    UserDatabase.class,
                    "user_database"
            );
            // No migrations are supplied, so a version change drops and recreates the tables and
            // the stored rows are lost.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

    public abstract UserDao userDao();
}
