package app.data.dao;

import androidx.lifecycle.LiveData;

import app.main.entity.AppInfo;

import java.util.List;

/**
 * Access interface for app timer rows.
 */
public interface AppTimerDao {

    /**
     * Every stored timer row, re-queried whenever app_timer_table changes.
     */
    LiveData<List<AppInfo>> getAllTimerAppsLive();

    void insert(AppInfo appItem);

    void deleteTimer(AppInfo appItem);

    void deleteAllTimers();
}
