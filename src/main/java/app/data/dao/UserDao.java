/*
 * Declares a User data access type that has no methods of its own.
 */
package app.data.dao;

public interface UserDao {
}
