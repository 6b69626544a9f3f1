package app.network;

import java.util.List;

import messenger.message.video.messenger.model.InstaPost;

/**
 * Holds a list of posts together with a status flag.
 */
public class InstaPostsResult {
    /**
     * Posts gathered for this result.
     */
    public List<InstaPost> posts;
    /**
     * Status flag kept alongside the post list.
     */
    public boolean isComplete;
}
