/*
 * Orders AppInfo entries by appName with case-sensitive String.compareTo, shared through the
 * single INSTANCE.
 */
package app.timer.apps;

import app.main.entity.AppInfo;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator<AppInfo> {

    public static final AppLabelComparator INSTANCE = new AppLabelComparator();

    @Override
    public final int compare(AppInfo first, AppInfo second) {
        return first.appName.compareTo(second.appName);
    }
}
