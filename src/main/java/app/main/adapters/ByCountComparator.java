package app.main.adapters;

import java.util.Comparator;

import app.data.entity.AppInfo2;

// orders apps by launch count, highest first
public final class ByCountComparator implements Comparator<AppInfo2> {

    /**
     * Shared instance; the comparator holds no state, so one copy serves every sort.
     */
    public static final ByCountComparator BY_COUNT = new ByCountComparator();

    @Override
    public final int compare(AppInfo2 firstItem, AppInfo2 secondItem) {
        // Arguments are swapped so larger launch counts sort first.
        return Integer.compare(secondItem.totalUsage, firstItem.totalUsage);
    }
}
