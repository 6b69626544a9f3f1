/*
 * Gives the process one shared Room database file, insta_post_database, and hands out the DAO for
 * its saved post table.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.InstaPostDao;

import androidx.room.RoomDatabase;

public abstract class InstaPostDatabase extends RoomDatabase {

    public static InstaPostDatabase instance;

    /**
     * Synchronized lazy creation; only the application context is kept, so an activity passed in
     * is not retained by the static instance.
     */
    public static synchronized InstaPostDatabase getInstance(Context context){
        if (instance == null){
            RoomDatabase.Builder<InstaPostDatabase> builder = androidx.room.Room.databaseBuilder(
                    context.getApplicationContext(),
                    InstaPostDatabase.class,
                    "insta_post_database"
            );
            // Version 2 with no Migration in the tree: an older file is dropped and rebuilt.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

    public abstract InstaPostDao instaPostDao();
}
