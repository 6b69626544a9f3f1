package app.data.dao;

import app.data.entity.MessengerItemTile;

/**
 * Access interface for messenger_table rows (the messenger DAO).
 */
public interface MessengerDao {

    /**
     * Saves the row (INSERT OR REPLACE); Room refuses this on the main thread.
     */
    void insertMessenger(MessengerItemTile messenger);
}
