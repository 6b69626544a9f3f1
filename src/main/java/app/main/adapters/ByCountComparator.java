package app.main.adapters;

import java.util.Comparator;

import app.data.entity.MessengerItemTile;

// orders apps by launch count, highest first
public final class ByCountComparator implements Comparator {

    /**
     * Shared instance; the comparator holds no state, so one copy serves every sort.
     */
    public static final ByCountComparator BY_COUNT = new ByCountComparator();

    @Override
    public final int compare(Object first, Object second) {
        MessengerItemTile firstItem = (MessengerItemTile) first;
        MessengerItemTile secondItem = (MessengerItemTile) second;
        // Arguments are swapped so larger launch counts sort first.
        return Integer.compare(secondItem.totalUsage, firstItem.totalUsage);
    }
}
