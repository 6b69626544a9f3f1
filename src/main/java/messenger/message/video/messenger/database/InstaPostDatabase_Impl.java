package messenger.message.video.messenger.database;

import android.content.Context;

import d.s.g_2;
import d.s.i_2;

import app.data.dao.InstaPostDao;
import app.data.dao.InstaPostDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Schema for insta_post_table at version 2; the stored identity hash must match the one passed
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InstaPostDatabase_Impl extends InstaPostDatabase {
  public volatile InstaPostDao instaPostDao;

  @Override
  public d.u.a.c_2 e(d.s.a configuration) {
    // Version 2 here must agree with the version stored in the file, or the open goes to the
    // upgrade path.
    final i_2 _openCallback = new i_2(configuration, new i_2.a(2) {
      @Override
      public void a(d.u.a.b _db) {
        ((d.u.a.f.a) _db).b.execSQL("CREATE TABLE IF NOT EXISTS `insta_post_table` (`postId` TEXT NOT NULL, `shortCode` TEXT, `saveDate` INTEGER NOT NULL, `savedContentPath` TEXT, `contentUrl` TEXT, `videoUrl` TEXT, `caption` TEXT, `hashTag` TEXT, `ownerId` TEXT, `ownerProfileImageUrl` TEXT, `ownerUsername` TEXT, `ownerFullName` TEXT, `isOwnerVerified` TEXT, PRIMARY KEY(`postId`))");
        d.u.a.f.a _frameworkDb = (d.u.a.f.a) _db;
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the identity hash for later schema checks.
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20ce0795b98c8e10eac54a9bd2034544')");
      }

      @Override
      public void b(d.u.a.b _db) {
        ((d.u.a.f.a) _db).b.execSQL("DROP TABLE IF EXISTS `insta_post_table`");
        if (InstaPostDatabase_Impl.this.h != null) {
          int _size = InstaPostDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(InstaPostDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(d.u.a.b _db) {
        if (InstaPostDatabase_Impl.this.h != null) {
          int _size = InstaPostDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(InstaPostDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(d.u.a.b _db) {
        // The database reference is set before h(_db) runs.
        InstaPostDatabase_Impl.this.a_4 = _db;
        InstaPostDatabase_Impl.this.h(_db);
        if (InstaPostDatabase_Impl.this.h != null) {
          int _size = InstaPostDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            Objects.requireNonNull(InstaPostDatabase_Impl.this.h.get(_i));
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
        // Capacity 13 equals the number of columns listed.
        final HashMap<String, d.s.p.c_2.a> _columns = new HashMap<String, d.s.p.c_2.a>(13);
        // postId is marked not null with primary key position 1, unlike the nullable integer keys
        // of the other tables.
        _columns.put("postId", new d.s.p.c_2.a("postId", "TEXT", true, 1, null, 1));
        _columns.put("shortCode", new d.s.p.c_2.a("shortCode", "TEXT", false, 0, null, 1));
        _columns.put("saveDate", new d.s.p.c_2.a("saveDate", "INTEGER", true, 0, null, 1));
        _columns.put("savedContentPath", new d.s.p.c_2.a("savedContentPath", "TEXT", false, 0, null, 1));
        _columns.put("contentUrl", new d.s.p.c_2.a("contentUrl", "TEXT", false, 0, null, 1));
        _columns.put("videoUrl", new d.s.p.c_2.a("videoUrl", "TEXT", false, 0, null, 1));
        _columns.put("caption", new d.s.p.c_2.a("caption", "TEXT", false, 0, null, 1));
        _columns.put("hashTag", new d.s.p.c_2.a("hashTag", "TEXT", false, 0, null, 1));
        _columns.put("ownerId", new d.s.p.c_2.a("ownerId", "TEXT", false, 0, null, 1));
        _columns.put("ownerProfileImageUrl", new d.s.p.c_2.a("ownerProfileImageUrl", "TEXT", false, 0, null, 1));
        _columns.put("ownerUsername", new d.s.p.c_2.a("ownerUsername", "TEXT", false, 0, null, 1));
        _columns.put("ownerFullName", new d.s.p.c_2.a("ownerFullName", "TEXT", false, 0, null, 1));
        // isOwnerVerified is stored as TEXT, and validation expects exactly that type.
        _columns.put("isOwnerVerified", new d.s.p.c_2.a("isOwnerVerified", "TEXT", false, 0, null, 1));
        final HashSet<d.s.p.c_2.b> _foreignKeys = new HashSet<d.s.p.c_2.b>(0);
        final HashSet<d.s.p.c_2.d_2> _indices = new HashSet<d.s.p.c_2.d_2>(0);
        final d.s.p.c_2 _information = new d.s.p.c_2("insta_post_table", _columns, _foreignKeys, _indices);
        final d.s.p.c_2 _existing = d.s.p.c_2.a(_db, "insta_post_table");
        // A mismatch fails the open and reports both schemas.
        if (! _information.equals(_existing)) {
          return new i_2.b(false, "insta_post_table(messenger.message.video.messenger.model.InstaPost).\n"
                  + " Expected:\n" + _information + "\n"
                  + " Found:\n" + _existing);
        }
        return new i_2.b(true, null);
      }
    }, "20ce0795b98c8e10eac54a9bd2034544", "3b7f2e8ecb153f65d25651d9d0ed78c9");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context is rejected before building the helper.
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
    return new g_2(this, _shadowTablesMap, _viewTables, "insta_post_table");
  }

  @Override
  public InstaPostDao instaPostDao() {
    // Double-checked lazy creation of the DAO, with a volatile field.
    if (instaPostDao != null) {
      return instaPostDao;
    } else {
      synchronized(this) {
        if(instaPostDao == null) {
          instaPostDao = new InstaPostDaoImpl(this);
        }
        return instaPostDao;
      }
    }
  }
}
