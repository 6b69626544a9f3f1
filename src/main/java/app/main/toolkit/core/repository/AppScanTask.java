package app.main.toolkit.core.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.data.dao.DatabaseMarker;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserQuery;
import app.data.entity.AppTimerInfo;
import messenger.message.video.messenger.database.MessengerDatabase;
import messenger.message.video.messenger.database.UserDatabase;

/**
 * Repository of the home screen: the messenger_table DAO and the observed user rows.
 */
public class AppScanTask {

    public final DatabaseMarker messengerDao;
    public final UserDaoImpl dao;
    public final LiveData<AppTimerInfo[]> liveData;

    public AppScanTask(Application application) {
        messengerDao = MessengerDatabase.getInstance(application).messengerDao();
        dao = (UserDaoImpl) UserDatabase.getInstance(application).userDao();
        liveData = dao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false,
                new UserQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM user", 0)));
    }
}
