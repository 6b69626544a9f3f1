package app.data.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import messenger.message.video.messenger.model.InstaPost;

/**
 * Holds the insert SQL for insta_post_table; postId is bound as text.
 */
public final class InstaPostDaoImpl implements InstaPostDao {
    public final d.s.h_2 __db;
    public final d.s.c_2<InstaPost> __insertionAdapterOfInstaPost;

    public InstaPostDaoImpl(final d.s.h_2 __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfInstaPost = new d.s.c_2(__db) {
            @Override
            public String c() {
                // INSERT OR REPLACE overwrites a post that has the same postId.
                return "INSERT OR REPLACE INTO `insta_post_table` (`postId`,`shortCode`,`saveDate`,`savedContentPath`,`contentUrl`,`videoUrl`,`caption`,`hashTag`,`ownerId`,`ownerProfileImageUrl`,`ownerUsername`,`ownerFullName`,`isOwnerVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(final d.u.a.f.f_2 stmt, final Object obj) {
                final InstaPost value = (InstaPost) obj;
                if (value.getPostId() == null) {
                    stmt.b.bindNull(1);
                } else {
                    stmt.b.bindString(1, value.getPostId());
                }
                if (value.getShortCode() == null) {
                    stmt.b.bindNull(2);
                } else {
                    stmt.b.bindString(2, value.getShortCode());
                }
                stmt.b.bindLong(3, value.getSaveDate());
                // These four fields pass through the converter before storage; a null result is
                // bound as NULL.
                final String _tmp = f.a.n.a.B(value.getSavedContentPath());
                if (_tmp == null) {
                    stmt.b.bindNull(4);
                } else {
                    stmt.b.bindString(4, _tmp);
                }
                final String _tmp_1 = f.a.n.a.B(value.getContentUrl());
                if (_tmp_1 == null) {
                    stmt.b.bindNull(5);
                } else {
                    stmt.b.bindString(5, _tmp_1);
                }
                final String _tmp_2 = f.a.n.a.B(value.getVideoUrl());
                if (_tmp_2 == null) {
                    stmt.b.bindNull(6);
                } else {
                    stmt.b.bindString(6, _tmp_2);
                }
                // Caption and the owner fields are stored as they are, with no conversion.
                if (value.getCaption() == null) {
                    stmt.b.bindNull(7);
                } else {
                    stmt.b.bindString(7, value.getCaption());
                }
                final String _tmp_3 = f.a.n.a.B(value.getHashTag());
                if (_tmp_3 == null) {
                    stmt.b.bindNull(8);
                } else {
                    stmt.b.bindString(8, _tmp_3);
                }
                if (value.getOwnerId() == null) {
                    stmt.b.bindNull(9);
                } else {
                    stmt.b.bindString(9, value.getOwnerId());
                }
                if (value.getOwnerProfileImageUrl() == null) {
                    stmt.b.bindNull(10);
                } else {
                    stmt.b.bindString(10, value.getOwnerProfileImageUrl());
                }
                if (value.getOwnerUsername() == null) {
                    stmt.b.bindNull(11);
                } else {
                    stmt.b.bindString(11, value.getOwnerUsername());
                }
                if (value.getOwnerFullName() == null) {
                    stmt.b.bindNull(12);
                } else {
                    stmt.b.bindString(12, value.getOwnerFullName());
                }
                // isOwnerVerified is bound as a string, not as an integer flag.
                if (value.getIsOwnerVerified() == null) {
                    stmt.b.bindNull(13);
                } else {
                    stmt.b.bindString(13, value.getIsOwnerVerified());
                }
            }
        };
        // These flags are created but never kept.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
