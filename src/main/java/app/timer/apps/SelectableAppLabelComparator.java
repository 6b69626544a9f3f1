package app.timer.apps;

import app.data.entity.AppInfo2;

import java.util.Comparator;

/**
 * Orders AppInfo2 by label with case-sensitive String.compareTo; a null label on the first item
 * throws.
 */
public final class SelectableAppLabelComparator implements Comparator {

    public static final SelectableAppLabelComparator INSTANCE = new SelectableAppLabelComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        AppInfo2 first = (AppInfo2) o1;
        AppInfo2 second = (AppInfo2) o2;
        return first.appName.compareTo(second.appName);
    }
}
