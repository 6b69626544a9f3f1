package messenger.message.video.messenger.database;

import androidx.room.RoomDatabase;

import app.data.dao.UserDao;

/**
 * Room database exposing the user table through userDao.
 */
public abstract class UserDatabase extends RoomDatabase {

    /**
     * Shared holder for one database instance; nothing here assigns it.
     */
    public static UserDatabase instance;

    public abstract UserDao userDao();
}
