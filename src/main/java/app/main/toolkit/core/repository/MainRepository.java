package app.main.toolkit.core.repository;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.data.dao.MessengerDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserQuery;
import app.data.entity.MessengerItemTile;
import app.data.entity.User;
import app.timer.apps.SelectableAppLabelComparator;
import messenger.message.video.messenger.database.MessengerDatabase;
import messenger.message.video.messenger.database.UserDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Repository of the home screen: the messenger_table DAO and the observed user rows.
 */
public class MainRepository {

    public final MessengerDao messengerDao;
    public final UserDaoImpl dao;
    public final LiveData<User[]> liveData;
    // Takes the apps the first-run scan finds: the messenger_table DAO.
    public final MessengerDao callback;

    public MainRepository(Application application) {
        messengerDao = MessengerDatabase.getInstance(application).messengerDao();
        // The cast gives LoadTask direct access to the database and the insert adapter.
        dao = (UserDaoImpl) UserDatabase.getInstance(application).userDao();
        // The query re-runs whenever the user table is invalidated. False means it runs outside a
        // transaction, and it takes 0 bind arguments.
        liveData = dao.database.getInvalidationTracker().createLiveData(new String[]{"user"}, false,
                new UserQuery(dao, RoomSQLiteQuery.acquire("SELECT * FROM user", 0)));
        callback = messengerDao;
    }

    /**
     * First run: puts the installed launchable messaging (social) apps into the home list, by
     * label, and stores the fresh user row with its first date. The observed rows then update by
     * themselves.
     */
    @SuppressWarnings("deprecation")
    public static class LoadTask extends AsyncTask<Void, Void, Void> {

        public final PackageManager packageManager;
        public final UserDaoImpl dao;
        public final User user;
        public final MessengerDao callback;

        /**
         * liveData is accepted but not kept; observers get the new row through table invalidation
         * after the insert.
         */
        public LoadTask(PackageManager packageManager, UserDaoImpl dao, User user,
                        LiveData<User[]> liveData, MessengerDao callback) {
            this.packageManager = packageManager;
            this.dao = dao;
            this.user = user;
            this.callback = callback;
        }

        @Override
        public Void doInBackground(Void... voids) {
            List<MessengerItemTile> apps = new ArrayList<>();
            // Flags 0 ask for basic package info only, and applicationInfo may still be null,
            // which is why it is checked.
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                // Categories exist from API 26 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageInfo.applicationInfo != null
                        && packageInfo.applicationInfo.category == ApplicationInfo.CATEGORY_SOCIAL
                        && packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                    // Below API 26 nothing is added, so the list stays empty there. Apps with no
                    // launch intent are skipped even when their category is social.
                    apps.add(new MessengerItemTile(packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                            packageInfo.packageName, packageInfo.applicationInfo.category));
                }
            }
            // Sorting first makes the rows go in in label order.
            Collections.sort(apps, SelectableAppLabelComparator.INSTANCE);
            for (MessengerItemTile app : apps) {
                // Each row is inserted by its own call on this background thread, since Room
                // refuses inserts on the main thread.
                callback.insertMessenger(app);
            }
            // The first date is stamped at the end of the scan, just before the row is stored.
            user.userFirstDate = System.currentTimeMillis();
            // store the user row inside a transaction, as the generated inserts do
            dao.database.assertNotSuspendingTransaction();
            dao.database.beginTransaction();
            try {
                dao.userInsertAdapter.insert(user);
                // Without this call, endTransaction rolls the insert back.
                dao.database.setTransactionSuccessful();
            } finally {
                // The transaction always ends, even when the insert throws.
                dao.database.endTransaction();
            }
            return null;
        }
    }
}
