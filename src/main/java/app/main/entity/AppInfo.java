package app.main.entity;

import android.graphics.drawable.Drawable;

/**
 * One row of app_timer_table (Room entity "AppTimerItem"): an app with a timer, plus the icon the
 * screen loads for it. Only the seven column fields are stored.
 */
public class AppInfo {

    // Columns of app_timer_table
    // ==========================

    /**
     * Primary key; null until the database assigns one on insert.
     */
    public Integer id;

    public String appName;

    public String packageName;

    /**
     * ApplicationInfo.category, or -2 where the platform has none (below API 26).
     */
    public int category;

    /**
     * How many times a timer was started for the app.
     */
    public int totalUsage;

    /**
     * Whether the app is on the timer list.
     */
    public boolean isSelected;

    /**
     * Length of the last chosen timer, in milliseconds.
     */
    public long lastSelectedUsageTime;

    // Not persisted
    // =============

    public Drawable icon;

    public boolean iconLoaded;

    public AppInfo() {
    }

    /**
     * id stays null and isSelected false, so a new row is not on the timer list. Times are in
     * milliseconds: a 15-minute timer is 900000.
     */
    public AppInfo(String appName, String packageName, int category, int totalUsage, long lastSelectedUsageTime) {
        this.appName = appName;
        this.packageName = packageName;
        this.category = category;
        this.totalUsage = totalUsage;
        this.lastSelectedUsageTime = lastSelectedUsageTime;
    }
}
