package app.data.entity;

/**
 * One row of the user table (Room entity "User"): the app's single local user record. Times are
 * epoch milliseconds; 0 means not set.
 */
public class User {

    /**
     * Primary key; a primitive, so 0 is a real key.
     */
    public long id;

    public String userName;

    public String userImageUrl;

    public String emailId;

    public boolean isUserRegistered;

    public boolean isUserPaidMember;

    public boolean isLoggedIn;

    public long userFirstDate;

    public long registrationDate;

    public long lastLoginTime;

    public long lastLogoutTime;

    /**
     * End of the ad-free period.
     */
    public long timeForAdFreeUsage;

    public boolean isAdmin;

    /**
     * When the review prompt is due.
     */
    public long reviewTime;

    /**
     * A new user has every flag false and every time 0, so nothing counts as set yet.
     */
    public User() {
    }
}
