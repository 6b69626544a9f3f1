package app.timer.apps;

import app.main.entity.AppInfo;

import java.util.Comparator;

/**
 * Orders AppInfo by label using String.compareTo, so ordering is case-sensitive and uppercase
 * sorts before lowercase.
 */
public final class AppLabelComparator implements Comparator {

    public static final AppLabelComparator INSTANCE = new AppLabelComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        AppInfo first = (AppInfo) o1;
        AppInfo second = (AppInfo) o2;
        return first.appName.compareTo(second.appName);
    }
}
