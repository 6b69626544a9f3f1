/*
 * Room writes and reads of insta_post_table for InstaPost objects. The single insertion adapter
 * reads each post through its getters and turns the four list fields into JSON text with
 * StringListConverter. It then binds thirteen placeholders in column order. insertPost runs that
 * insert in its own transaction. getAllPosts hands a reusable SELECT to InstaPostQueryTask, which
 * performs the reverse conversion whenever the table changes.
 */
package app.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import messenger.message.video.messenger.model.InstaPost;

public final class InstaPostDaoImpl implements InstaPostDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<InstaPost> __insertionAdapterOfInstaPost;

    public InstaPostDaoImpl(final RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfInstaPost = new EntityInsertionAdapter<InstaPost>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a post whose values conflict with an existing row on a unique
                // constraint replaces that row instead of failing. The column list order is the
                // placeholder numbering that bind uses.
                return "INSERT OR REPLACE INTO `insta_post_table` (`postId`,`shortCode`,`saveDate`,`savedContentPath`,`contentUrl`,`videoUrl`,`caption`,`hashTag`,`ownerId`,`ownerProfileImageUrl`,`ownerUsername`,`ownerFullName`,`isOwnerVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final InstaPost value) {
                if (value.getPostId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPostId());
                }
                if (value.getShortCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getShortCode());
                }
                // saveDate is a primitive long, so it has no null case.
                stmt.bindLong(3, value.getSaveDate());
                // List fields cannot be bound directly, so each is stored as the converter's
                // string, and a null result binds NULL. InstaPostQueryTask reads these columns
                // back through fromJson.
                final String _tmp = StringListConverter.toJson(value.getSavedContentPath());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                final String _tmp_1 = StringListConverter.toJson(value.getContentUrl());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                final String _tmp_2 = StringListConverter.toJson(value.getVideoUrl());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                if (value.getCaption() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCaption());
                }
                final String _tmp_3 = StringListConverter.toJson(value.getHashTag());
                if (_tmp_3 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_3);
                }
                if (value.getOwnerId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOwnerId());
                }
                if (value.getOwnerProfileImageUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOwnerProfileImageUrl());
                }
                if (value.getOwnerUsername() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getOwnerUsername());
                }
                if (value.getOwnerFullName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOwnerFullName());
                }
                // isOwnerVerified is text, not a 0/1 integer, and is stored as given.
                if (value.getIsOwnerVerified() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getIsOwnerVerified());
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public void insertPost(final InstaPost post) {
        // Throws if called from within a suspending coroutine transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfInstaPost.insert(post);
            // Without this mark, endTransaction rolls back, so a failing insert leaves the table
            // unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<InstaPost>> getAllPosts() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM insta_post_table", 0);
        // The SELECT has no ORDER BY, so list order is whatever SQLite returns. Room re-runs
        // InstaPostQueryTask after each write to insta_post_table while the LiveData is observed.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"insta_post_table"}, false, new InstaPostQueryTask(this, _statement));
    }
}
