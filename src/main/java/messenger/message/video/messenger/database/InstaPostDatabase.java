package messenger.message.video.messenger.database;

import app.data.dao.InstaPostDao;

import d.s.h_2;

/**
 * Database of saved posts stored in insta_post_table.
 */
public abstract class InstaPostDatabase extends h_2 {

    public static InstaPostDatabase instance;

    public abstract InstaPostDao instaPostDao();
}
