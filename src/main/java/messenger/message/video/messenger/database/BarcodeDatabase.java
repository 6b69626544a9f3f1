/*
 * Gives the process one shared Room database file, barcode_database, and hands out the DAO for its
 * barcode table.
 */
package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.BarcodeDao;

import androidx.room.RoomDatabase;

public abstract class BarcodeDatabase extends RoomDatabase {

    public static BarcodeDatabase instance;

    /**
     * Synchronized so simultaneous first calls cannot build two instances; the destructive
     * fallback drops stored barcodes when the file's version has no migration.
     */
    public static synchronized BarcodeDatabase getInstance(Context context){
        if (instance == null){
            RoomDatabase.Builder<BarcodeDatabase> builder = androidx.room.Room.databaseBuilder(
                    context.getApplicationContext(),
                    BarcodeDatabase.class,
                    "barcode_database"
            );
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

    public abstract BarcodeDao barcodeDao();
}
