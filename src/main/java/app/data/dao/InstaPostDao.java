package app.data.dao;

/**
 * Access interface for saved posts.
 */
public interface InstaPostDao {
}
