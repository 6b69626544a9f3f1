package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.BarcodeDao;
import app.data.dao.BarcodeDaoImpl;

import d.s.g_2;
import d.s.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Schema for barcode_table at version 1; its identity hash must match the value stored in
 * room_master_table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BarcodeDatabase_Impl extends BarcodeDatabase {
  public volatile BarcodeDao barcodeDao;

  @Override
  public d.u.a.c_2 e(d.s.a configuration) {
    final i_2 _openCallback = new i_2(configuration, new i_2.a(1) {
      @Override
      public void a(d.u.a.b _db) {
        ((d.u.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `barcode_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `barcodeType` INTEGER NOT NULL, `barcodeLogo` INTEGER NOT NULL, `detectionDate` INTEGER NOT NULL, `isResultStatusSeen` INTEGER NOT NULL, `barcodeTitle` TEXT, `barcodeDescription` TEXT, `rawValue` TEXT, `barcodeDataType1` TEXT, `barcodeDataType2` TEXT, `barcodeDataType3` TEXT, `barcodeDataType4` TEXT, `barcodeDataType5` TEXT)");
        d.u.a.f.a _frameworkDb = (d.u.a.f.a) _db;
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash compared on later opens to spot a schema change.
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbfb6aad1b7b52a4bffae8ca36b37d6f')");
      }

      @Override
      public void b(d.u.a.b _db) {
        ((d.u.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `barcode_table`");
        if (BarcodeDatabase_Impl.this.h != null) {
          int _size = BarcodeDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(BarcodeDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(d.u.a.b _db) {
        if (BarcodeDatabase_Impl.this.h != null) {
          int _size = BarcodeDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(BarcodeDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(d.u.a.b _db) {
        // The database reference is set before h(_db) so later calls can use it.
        BarcodeDatabase_Impl.this.a_4 = _db;
        BarcodeDatabase_Impl.this.h(_db);
        if (BarcodeDatabase_Impl.this.h != null) {
          int _size = BarcodeDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(BarcodeDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void e(d.u.a.b _db) {
      }

      @Override
      public void f(d.u.a.b _db) {
        d.s.p.b.a(_db);
      }

      @Override
      public i_2.b g(d.u.a.b _db) {
        // Capacity 13 equals the number of columns listed below.
        final HashMap<String, d.s.p.c_2.a> _columns = new HashMap<String, d.s.p.c_2.a>(13);
        // id is nullable with primary key position 1, as the autoincrement key is assigned on
        // insert.
        _columns.put("id", new d.s.p.c_2.a("id", "INTEGER", false, 1, null, 1));
        _columns.put("barcodeType", new d.s.p.c_2.a("barcodeType", "INTEGER", true, 0, null, 1));
        _columns.put("barcodeLogo", new d.s.p.c_2.a("barcodeLogo", "INTEGER", true, 0, null, 1));
        _columns.put("detectionDate", new d.s.p.c_2.a("detectionDate", "INTEGER", true, 0, null, 1));
        _columns.put("isResultStatusSeen", new d.s.p.c_2.a("isResultStatusSeen", "INTEGER", true, 0, null, 1));
        _columns.put("barcodeTitle", new d.s.p.c_2.a("barcodeTitle", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDescription", new d.s.p.c_2.a("barcodeDescription", "TEXT", false, 0, null, 1));
        _columns.put("rawValue", new d.s.p.c_2.a("rawValue", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType1", new d.s.p.c_2.a("barcodeDataType1", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType2", new d.s.p.c_2.a("barcodeDataType2", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType3", new d.s.p.c_2.a("barcodeDataType3", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType4", new d.s.p.c_2.a("barcodeDataType4", "TEXT", false, 0, null, 1));
        _columns.put("barcodeDataType5", new d.s.p.c_2.a("barcodeDataType5", "TEXT", false, 0, null, 1));
        final HashSet<d.s.p.c_2.b> _foreignKeys = new HashSet<d.s.p.c_2.b>(0);
        final HashSet<d.s.p.c_2.d_2> _indices = new HashSet<d.s.p.c_2.d_2>(0);
        final d.s.p.c_2 _information = new d.s.p.c_2("barcode_table", _columns, _foreignKeys, _indices);
        final d.s.p.c_2 _existing = d.s.p.c_2.a(_db, "barcode_table");
        // A mismatch fails the open with the expected and found schema in the message.
        if (! _information.equals(_existing)) {
          return new i_2.b(false, "barcode_table(messenger.message.video.messenger.model.BarcodeItem).\n"
                  + " Expected:\n" + _information + "\n"
                  + " Found:\n" + _existing);
        }
        return new i_2.b(true, null);
      }
    }, "fbfb6aad1b7b52a4bffae8ca36b37d6f", "ace49d295294644c57a4b19bc8bd139a");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A missing context is rejected before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final d.u.a.c_2.b _sqliteConfig = new d.u.a.c_2.b(_context, _name, _openCallback);
    final d.u.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g_2(this, _shadowTablesMap, _viewTables, "barcode_table");
  }

  @Override
  public BarcodeDao barcodeDao() {
    // Lazy DAO creation with a double check under the lock; volatile keeps the published instance
    // visible across threads.
    if (barcodeDao != null) {
      return barcodeDao;
    } else {
      synchronized(this) {
        if(barcodeDao == null) {
          barcodeDao = new BarcodeDaoImpl(this);
        }
        return barcodeDao;
      }
    }
  }
}
