/*
 * Reads every row of insta_post_table into InstaPost objects for the LiveData from
 * InstaPostDaoImpl, filling each object through its setters. Plain columns are copied as read and
 * saveDate is read as a long. The four JSON text columns go through StringListConverter.fromJson
 * to rebuild the lists that insert stored with toJson. Each call owns one cursor and closes it,
 * while the query object is shared by all calls and released when the task is collected.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import messenger.message.video.messenger.model.InstaPost;

public class InstaPostQueryTask implements Callable<List<InstaPost>> {
    public final RoomSQLiteQuery query;
    public final InstaPostDaoImpl dao;

    public InstaPostQueryTask(InstaPostDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<InstaPost> call() {
        final Cursor _cursor = DBUtil.query(dao.__db, this.query, false, null);
        try {
            // Positions are resolved by column name once per call, so the mapping does not depend
            // on the column order of SELECT *. An absent column throws IllegalArgumentException
            // before any row is read.
            final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
            final int _cursorIndexOfShortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "shortCode");
            final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
            final int _cursorIndexOfSavedContentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedContentPath");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUrl");
            final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
            final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _cursorIndexOfHashTag = CursorUtil.getColumnIndexOrThrow(_cursor, "hashTag");
            final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            final int _cursorIndexOfOwnerProfileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerProfileImageUrl");
            final int _cursorIndexOfOwnerUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUsername");
            final int _cursorIndexOfOwnerFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerFullName");
            final int _cursorIndexOfIsOwnerVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwnerVerified");
            // The list is pre-sized to the number of rows, and an empty table returns an empty
            // list.
            final List<InstaPost> _result = new ArrayList<InstaPost>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final InstaPost _item;
                _item = new InstaPost();
                final String _tmpPostId;
                // postId is a string, so no null test is needed: getString returns null for a NULL
                // column.
                _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
                _item.setPostId(_tmpPostId);
                final String _tmpShortCode;
                _tmpShortCode = _cursor.getString(_cursorIndexOfShortCode);
                _item.setShortCode(_tmpShortCode);
                final long _tmpSaveDate;
                // saveDate is read as a long to match how bindLong stored it.
                _tmpSaveDate = _cursor.getLong(_cursorIndexOfSaveDate);
                _item.setSaveDate(_tmpSaveDate);
                final List<String> _tmpSavedContentPath;
                final String _tmp;
                // The stored text goes straight to fromJson, even when the column is NULL, and the
                // setter receives whatever the converter returns.
                _tmp = _cursor.getString(_cursorIndexOfSavedContentPath);
                _tmpSavedContentPath = StringListConverter.fromJson(_tmp);
                _item.setSavedContentPath(_tmpSavedContentPath);
                final List<String> _tmpContentUrl;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfContentUrl);
                _tmpContentUrl = StringListConverter.fromJson(_tmp_1);
                _item.setContentUrl(_tmpContentUrl);
                final List<String> _tmpVideoUrl;
                final String _tmp_2;
                _tmp_2 = _cursor.getString(_cursorIndexOfVideoUrl);
                _tmpVideoUrl = StringListConverter.fromJson(_tmp_2);
                _item.setVideoUrl(_tmpVideoUrl);
                final String _tmpCaption;
                _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
                _item.setCaption(_tmpCaption);
                // hashTag is the fourth list column and takes the same JSON path as
                // savedContentPath, contentUrl and videoUrl.
                final List<String> _tmpHashTag;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfHashTag);
                _tmpHashTag = StringListConverter.fromJson(_tmp_3);
                _item.setHashTag(_tmpHashTag);
                final String _tmpOwnerId;
                _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
                _item.setOwnerId(_tmpOwnerId);
                final String _tmpOwnerProfileImageUrl;
                _tmpOwnerProfileImageUrl = _cursor.getString(_cursorIndexOfOwnerProfileImageUrl);
                _item.setOwnerProfileImageUrl(_tmpOwnerProfileImageUrl);
                final String _tmpOwnerUsername;
                _tmpOwnerUsername = _cursor.getString(_cursorIndexOfOwnerUsername);
                _item.setOwnerUsername(_tmpOwnerUsername);
                final String _tmpOwnerFullName;
                _tmpOwnerFullName = _cursor.getString(_cursorIndexOfOwnerFullName);
                _item.setOwnerFullName(_tmpOwnerFullName);
                final String _tmpIsOwnerVerified;
                // isOwnerVerified is read back as text, matching the bindString used on insert.
                _tmpIsOwnerVerified = _cursor.getString(_cursorIndexOfIsOwnerVerified);
                _item.setIsOwnerVerified(_tmpIsOwnerVerified);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on failure, so a throwing converter does not leave the cursor
            // open.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Releases the pooled query only when the task is collected, because each refresh re-runs
        // the same query object.
        query.release();
    }
}
