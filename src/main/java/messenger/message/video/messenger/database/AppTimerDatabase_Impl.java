package messenger.message.video.messenger.database;

import android.content.Context;

import app.data.dao.AppTimerDao;
import app.data.dao.AppTimerDaoImpl;

import d.s.g_2;
import d.s.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Schema for app_timer_table at version 1; the identity hash stored in room_master_table must
 * match the one passed below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppTimerDatabase_Impl extends AppTimerDatabase {
  public volatile AppTimerDao appTimerDao;

  @Override
  public d.u.a.c_2 e(d.s.a configuration) {
    // Version 1 here must agree with the version the stored schema was written under.
    final i_2 _openCallback = new i_2(configuration, new i_2.a(1) {
      @Override
      public void a(d.u.a.b _db) {
        ((d.u.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `app_timer_table` (`id` INTEGER, `appName` TEXT, `packageName` TEXT, `category` INTEGER NOT NULL, `totalUsage` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `lastSelectedUsageTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        d.u.a.f.a _frameworkDb = (d.u.a.f.a) _db;
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the identity hash checked on later opens to detect a schema change.
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f5e667c1bebd3c019fbc4daf6228f58')");
      }

      @Override
      public void b(d.u.a.b _db) {
        ((d.u.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `app_timer_table`");
        if (AppTimerDatabase_Impl.this.h != null) {
          int _size = AppTimerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppTimerDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(d.u.a.b _db) {
        if (AppTimerDatabase_Impl.this.h != null) {
          int _size = AppTimerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppTimerDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(d.u.a.b _db) {
        // The opened database is stored before h(_db) runs so later work sees it.
        AppTimerDatabase_Impl.this.a_4 = _db;
        AppTimerDatabase_Impl.this.h(_db);
        if (AppTimerDatabase_Impl.this.h != null) {
          int _size = AppTimerDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(AppTimerDatabase_Impl.this.h.get(_i));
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
        // Expected columns; the capacity of 7 equals the column count.
        final HashMap<String, d.s.p.c_2.a> _columns = new HashMap<String, d.s.p.c_2.a>(7);
        // id is nullable with primary key position 1, matching the INTEGER PRIMARY KEY
        // declaration.
        _columns.put("id", new d.s.p.c_2.a("id", "INTEGER", false, 1, null, 1));
        _columns.put("appName", new d.s.p.c_2.a("appName", "TEXT", false, 0, null, 1));
        _columns.put("packageName", new d.s.p.c_2.a("packageName", "TEXT", false, 0, null, 1));
        _columns.put("category", new d.s.p.c_2.a("category", "INTEGER", true, 0, null, 1));
        _columns.put("totalUsage", new d.s.p.c_2.a("totalUsage", "INTEGER", true, 0, null, 1));
        _columns.put("isSelected", new d.s.p.c_2.a("isSelected", "INTEGER", true, 0, null, 1));
        _columns.put("lastSelectedUsageTime", new d.s.p.c_2.a("lastSelectedUsageTime", "INTEGER", true, 0, null, 1));
        final HashSet<d.s.p.c_2.b> _foreignKeys = new HashSet<d.s.p.c_2.b>(0);
        final HashSet<d.s.p.c_2.d_2> _indices = new HashSet<d.s.p.c_2.d_2>(0);
        final d.s.p.c_2 _information = new d.s.p.c_2("app_timer_table", _columns, _foreignKeys, _indices);
        final d.s.p.c_2 _existing = d.s.p.c_2.a(_db, "app_timer_table");
        // Any difference between expected and found schema, including nullability, fails
        // validation with both printed.
        if (! _information.equals(_existing)) {
          return new i_2.b(false, "app_timer_table(messenger.message.video.messenger.model.AppTimerItem).\n"
                  + " Expected:\n" + _information + "\n"
                  + " Found:\n" + _existing);
        }
        return new i_2.b(true, null);
      }
    }, "4f5e667c1bebd3c019fbc4daf6228f58", "dc1e2c96e98633adb9293b11b808a15e");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before the helper is built.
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
    return new g_2(this, _shadowTablesMap, _viewTables, "app_timer_table");
  }

  @Override
  public AppTimerDao appTimerDao() {
    // Double-checked lazy creation; the volatile field makes the first read see a fully built DAO.
    if (appTimerDao != null) {
      return appTimerDao;
    } else {
      synchronized(this) {
        if(appTimerDao == null) {
          appTimerDao = new AppTimerDaoImpl(this);
        }
        return appTimerDao;
      }
    }
  }
}
