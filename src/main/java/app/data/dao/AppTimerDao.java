package app.data.dao;

/**
 * Access interface for app timer rows.
 */
public interface AppTimerDao {
}
