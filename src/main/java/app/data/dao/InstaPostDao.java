package app.data.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import messenger.message.video.messenger.model.InstaPost;

/**
 * Access interface for saved posts.
 */
public interface InstaPostDao {

    /**
     * Saves the post (INSERT OR REPLACE by postId); Room refuses this on the main thread.
     */
    void insertPost(InstaPost post);

    /**
     * Every saved post, re-queried whenever insta_post_table changes.
     */
    LiveData<List<InstaPost>> getAllPosts();
}
