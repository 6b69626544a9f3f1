package app.timer.apps;

import app.data.entity.AppInfo2;

import java.util.Comparator;

/**
 * Orders AppInfo2 by label with case-sensitive String.compareTo; a null label on the first item
 * throws.
 */
public final class SelectableAppLabelComparator implements Comparator<AppInfo2> {

    public static final SelectableAppLabelComparator INSTANCE = new SelectableAppLabelComparator();

    @Override
    public final int compare(AppInfo2 first, AppInfo2 second) {
        return first.appName.compareTo(second.appName);
    }
}
